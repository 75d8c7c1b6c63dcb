/*
 * Hands out a new editor for the requested editor interface, but only when LicenseManager.confirm
 * accepts the licence feature that type needs; otherwise it returns null. The static block sets up
 * the UMLX layers once, when the class is initialised, so the setup is done before any
 * createEditor call. Lookup is a fixed chain of identity checks with one branch per supported
 * interface, and it stops at the first match.
 */
package app.diagram;

import com.fenralia.jude.api.imp.EditorFactory;
import com.fenralia.jude.api.inf.editor.ActivityDiagramEditor;
import com.fenralia.jude.api.inf.editor.BasicModelEditor;
import com.fenralia.jude.api.inf.editor.ClassDiagramEditor;
import com.fenralia.jude.api.inf.editor.CompositeStructureDiagramEditor;
import com.fenralia.jude.api.inf.editor.CompositeStructureModelEditor;
import com.fenralia.jude.api.inf.editor.MindmapEditor;
import com.fenralia.jude.api.inf.editor.SequenceDiagramEditor;
import com.fenralia.jude.api.inf.editor.StateMachineDiagramEditor;
import com.fenralia.jude.api.inf.editor.UseCaseDiagramEditor;
import com.fenralia.jude.api.inf.editor.UseCaseModelEditor;

import net.astah.core.product.LicenseManager;

public class EditorFactoryImpl implements EditorFactory {

    static {
        // Both setups run once per class load, in this order, ahead of every editor this factory
        // builds.
        net.astah.uml2.umlx.UmlxSetup.initialize();
        net.astah.uml2.umlx.provider.UmlxProviderSetup.initialize();
    }

    @Override
    public <T> T createEditor(Class<T> cls) {
        // Matching uses Class identity, so a subinterface or an implementation class passed as cls
        // matches no branch and falls through to null.
        if (cls == BasicModelEditor.class && LicenseManager.confirm(LicenseFeatures.MODELING)) {
            return cls.cast(new ModelEditor2());
        }
        if (cls == ClassDiagramEditor.class && LicenseManager.confirm(LicenseFeatures.MODELING)) {
            return cls.cast(new ClassDiagramEditorImpl());
        }
        if (cls == UseCaseModelEditor.class && LicenseManager.confirm(LicenseFeatures.MODELING)) {
            return cls.cast(new UseCaseModelEditorImpl());
        }
        if (cls == UseCaseDiagramEditor.class && LicenseManager.confirm(LicenseFeatures.MODELING)) {
            return cls.cast(new UseCaseDiagramEditorImpl());
        }
        if (cls == StateMachineDiagramEditor.class && LicenseManager.confirm(LicenseFeatures.MODELING)) {
            // The state machine interface is served by StateChartDiagramEditor, whose name does
            // not follow the Impl pattern of its neighbours.
            return cls.cast(new StateChartDiagramEditor());
        }
        if (cls == SequenceDiagramEditor.class && LicenseManager.confirm(LicenseFeatures.MODELING)) {
            return cls.cast(new SequenceDiagramEditorImpl());
        }
        if (cls == ActivityDiagramEditor.class && LicenseManager.confirm(LicenseFeatures.MODELING)) {
            return cls.cast(new ActivityDiagramEditorImpl());
        }
        if (cls == CompositeStructureDiagramEditor.class && LicenseManager.confirm(LicenseFeatures.MODELING)) {
            return cls.cast(new CompositeStructureDiagramEditorImpl());
        }
        if (cls == CompositeStructureModelEditor.class && LicenseManager.confirm(LicenseFeatures.MODELING)) {
            return cls.cast(new CompositeStructureModelEditorImpl());
        }
        // Mindmap editors are gated by their own mindmap feature, not by MODELING, so they can be
        // licensed apart from the modeling editors.
        if (cls == MindmapEditor.class
                && LicenseManager.confirm(net.astah.notation.mindmap.MindmapFeatures.MINDMAP)) {
            return cls.cast(new MindmapEditorImpl());
        }
        // Null stands for both an unsupported type and a refused licence, so callers cannot tell
        // the two cases apart.
        return null;
    }

}
