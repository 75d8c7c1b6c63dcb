/*
 * Implements the diagram-editor factory by sending every typed getter through getDiagramEditor,
 * which asks the wrapped EditorFactory for an editor of the requested interface. When that factory
 * returns null, the request is reported as InvalidUsingException with code "illegalUseError", so
 * callers get an exception rather than null.
 */
package app.diagram;

import com.fenralia.jude.api.imp.EditorFactory;
import com.fenralia.jude.api.inf.editor.ActivityDiagramEditor;
import com.fenralia.jude.api.inf.editor.BlockDefinitionDiagramEditor;
import com.fenralia.jude.api.inf.editor.ClassDiagramEditor;
import com.fenralia.jude.api.inf.editor.CompositeStructureDiagramEditor;
import com.fenralia.jude.api.inf.editor.DiagramEditor;
import com.fenralia.jude.api.inf.editor.IDiagramEditorFactory;
import com.fenralia.jude.api.inf.editor.InternalBlockDiagramEditor;
import com.fenralia.jude.api.inf.editor.MindmapEditor;
import com.fenralia.jude.api.inf.editor.ParametricDiagramEditor;
import com.fenralia.jude.api.inf.editor.RequirementDiagramEditor;
import com.fenralia.jude.api.inf.editor.SequenceDiagramEditor;
import com.fenralia.jude.api.inf.editor.StateMachineDiagramEditor;
import com.fenralia.jude.api.inf.editor.UseCaseDiagramEditor;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;

/**
 * 	EditorFactoryクラスのラッパー。
 */
public class DiagramEditorFactoryImpl implements IDiagramEditorFactory {

	/**
	 * Both references are final and set once in the constructor.
	 */
	final ProjectAccessorImpl projectAccessor;
	final EditorFactory editorFactory;

    public DiagramEditorFactoryImpl(ProjectAccessorImpl projectAccessor, EditorFactory editorFactory) {
		this.projectAccessor = projectAccessor;
		this.editorFactory = editorFactory;
    }

	public ClassDiagramEditor getClassDiagramEditor() throws InvalidUsingException {
		return getDiagramEditor(ClassDiagramEditor.class);
	}

	public UseCaseDiagramEditor getUseCaseDiagramEditor()
			throws InvalidUsingException {
		return getDiagramEditor(UseCaseDiagramEditor.class);
	}

	public CompositeStructureDiagramEditor getCompositeStructureDiagramEditor()
			throws InvalidUsingException {
		return getDiagramEditor(CompositeStructureDiagramEditor.class);
	}

	@Override
	public StateMachineDiagramEditor getStateMachineDiagramEditor()
			throws InvalidUsingException {
		return getDiagramEditor(StateMachineDiagramEditor.class);
	}

	@Override
	public SequenceDiagramEditor getSequenceDiagramEditor()
			throws InvalidUsingException {
		return getDiagramEditor(SequenceDiagramEditor.class);
	}
	
	@Override
	public MindmapEditor getMindmapEditor() throws InvalidUsingException {
		return getDiagramEditor(MindmapEditor.class);
	}
	
	@Override
	public RequirementDiagramEditor getRequirementDiagramEditor()
			throws InvalidUsingException {
		return getDiagramEditor(RequirementDiagramEditor.class);
	}

	@Override
	public ActivityDiagramEditor getActivityDiagramEditor()
			throws InvalidUsingException {
		return getDiagramEditor(ActivityDiagramEditor.class);
	}

	@Override
	public BlockDefinitionDiagramEditor getBlockDefinitionDiagramEditor()
			throws InvalidUsingException {
		return getDiagramEditor(BlockDefinitionDiagramEditor.class);
	}

	@Override
	public InternalBlockDiagramEditor getInternalBlockDiagramEditor()
			throws InvalidUsingException {
		return getDiagramEditor(InternalBlockDiagramEditor.class);
	}

	@Override
	public ParametricDiagramEditor getParametricDiagramEditor()
			throws InvalidUsingException {
		return getDiagramEditor(ParametricDiagramEditor.class);
	}
	
	/**
	 * The unchecked cast trusts createEditor to return an instance of clazz. Example:
	 * getClassDiagramEditor passes ClassDiagramEditor.class, and if a different editor type came
	 * back, the ClassCastException would surface at the caller's assignment rather than here.
	 */
	public <T extends DiagramEditor> T getDiagramEditor(Class<T> clazz)
			throws InvalidUsingException {

		DiagramEditor editor = editorFactory.createEditor(clazz);
		if (editor != null) {
			return (T) editor;
		}
		// A null editor means no editor is available for this interface.
		throw new InvalidUsingException("illegalUseError",
				"The API is not available in astah* community.");
	}
}
