/*
 * Hands out typed model editors by delegating to an EditorFactory. Each getter passes its editor
 * interface to getModelEditor, which returns the created editor cast to that type, or throws
 * InvalidEditingException with illegalVersionError when the factory returns null. The mind map
 * diagram getter always throws UnsupportedOperationException instead.
 */
package app.diagram;

import com.fenralia.jude.api.imp.EditorFactory;
import com.fenralia.jude.api.inf.editor.BasicModelEditor;
import com.fenralia.jude.api.inf.editor.CompositeStructureModelEditor;
import com.fenralia.jude.api.inf.editor.IModelEditorFactory;
import com.fenralia.jude.api.inf.editor.MindmapDiagramEditor;
import com.fenralia.jude.api.inf.editor.SysmlModelEditor;
import com.fenralia.jude.api.inf.editor.UseCaseModelEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;

/**
 * 
 * ModelEditor factory class for extension open API.
 *
 */
public class ModelEditorFactoryImpl implements IModelEditorFactory {

    final ProjectAccessorImpl projectAccessor;
    final EditorFactory editorFactory;

    public ModelEditorFactoryImpl(ProjectAccessorImpl projectAccessorImpl,
            EditorFactory factory) {
        this.projectAccessor = projectAccessorImpl;
        this.editorFactory = factory;
    }

    public BasicModelEditor getBasicModelEditor()
            throws InvalidEditingException {
        return getModelEditor(BasicModelEditor.class);
    }

    public UseCaseModelEditor getUseCaseModelEditor()
            throws InvalidEditingException {
        return getModelEditor(UseCaseModelEditor.class);
    }

    public CompositeStructureModelEditor getCompositeStructureModelEditor()
            throws InvalidEditingException {
        return getModelEditor(CompositeStructureModelEditor.class);
    }

    @Deprecated
    public MindmapDiagramEditor getMindmapDiagramEditor()
            throws InvalidEditingException {
        // Always throws an unchecked exception, even though the signature declares only
        // InvalidEditingException.
        throw new UnsupportedOperationException("getMindmapDiagramEditorは未実装です");
    }

    public SysmlModelEditor getSysmlModelEditor()
            throws InvalidEditingException {
        return getModelEditor(SysmlModelEditor.class);
    }
    
    /**
     * The cast is unchecked, so an object of the wrong type from the factory only fails with a
     * ClassCastException where the caller uses the result.
     */
    public <T> T getModelEditor(Class<T> editorClass)
            throws InvalidEditingException {
        Object editor = editorFactory.createEditor(editorClass);
        if (editor != null) {
            return (T)editor;
        } else {
            throw new InvalidEditingException("illegalVersionError",
                    "Editing API is not available in astah* community.");
        }
    }
}
