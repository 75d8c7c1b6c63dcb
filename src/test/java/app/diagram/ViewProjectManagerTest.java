/*
 * Checks the project view manager in plug-in mode: showing a model in the structure tree and in
 * the property view, and reporting the diagram pane's selection to listeners. API elements are
 * unwrapped through ModelElementAdapter and PresentationWrapper to reach the objects the tool's
 * views hold, and these are compared with what the views received.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IClassDiagram;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.view.IEntitySelectionListener;
import com.fenralia.jude.api.inf.view.IProjectViewManager;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import net.astah.golf.widget.SelectionField;
import net.astah.jomt.jview.DiagramView;
import net.astah.jomt.jview.ProjectViewAccessor;

import org.junit.Rule;
import org.junit.Test;

/** Issue 14, job 2: the project view manager, in plug-in mode over the tool's views. */
public class ViewProjectManagerTest extends ApiTestBase {
    @Rule
    public ViewDiagramManagerTest.Host host = new ViewDiagramManagerTest.Host();

    @Test
    public void projectViewJob() throws Exception {
        begin();
        IClass a = new ModelEditor2().createClass(accessor.getProject(), "A");
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        IClassDiagram d = de.createClassDiagram(accessor.getProject(), "d");
        de.setDiagram(d);
        INodePresentation na = de.createNodePresentation(a, new Point2D.Double(0, 0));
        end();
        // The tool's views receive this unwrapped element, not the API's IClass.
        Object umlA = ((ModelElementAdapter) a).getModelElement();
        IProjectViewManager pv = api.getViewManager().getProjectViewManager();
        List<String> heard = new ArrayList<>();
        IEntitySelectionListener bad = e -> {
            throw new IllegalStateException();
        };
        IEntitySelectionListener l = e -> heard.add("sel");
        // null is ignored, bad throws on every event, and l is added twice; the selection calls
        // below must still complete.
        pv.addEntitySelectionListener(null);
        pv.addEntitySelectionListener(bad);
        pv.addEntitySelectionListener(l);
        pv.addEntitySelectionListener(l);
        try {
            pv.showInStructureTree(a);
            assertSame(umlA, AppContext.editorFrame.getProjectBrowser().getShown());
            pv.showInPropertyView(a);
            assertSame(umlA, AppContext.projectAccessor.getShownProperties());

            SelectionField sel = AppContext.projectAccessor.getDiagramView().getDiagramPane().getSelection();
            // Selecting umlA and then adding na's diagram element map back to a and na in that
            // order, with two sel entries even though l was added twice.
            sel.select(umlA);
            sel.addSelection(((PresentationWrapper) na).diagramElement);
            assertEquals(List.of(a, na), List.of(pv.getSelectedEntities()));
            assertEquals(List.of("sel", "sel"), heard);
            pv.removeEntitySelectionListener(l);
            // With l removed, clearing adds no entry and leaves no selection.
            sel.clear();
            assertEquals(2, heard.size());
            assertEquals(0, pv.getSelectedEntities().length);
        } finally {
            // Removing in finally ends both registrations even when an assertion fails.
            pv.removeEntitySelectionListener(bad);
            pv.removeEntitySelectionListener(l);
        }
    }

    @Test
    public void showsInTheTreeWhenNoDiagramViewIsOpen() throws Exception {
        begin();
        IClass a = new ModelEditor2().createClass(accessor.getProject(), "A");
        end();
        // This project accessor has no diagram view, and showInStructureTree must still reach the
        // browser.
        AppContext.projectAccessor = new ProjectViewAccessor() {
            @Override
            public DiagramView getDiagramView() {
                return null;
            }
        };
        api.getViewManager().getProjectViewManager().showInStructureTree(a);
        assertSame(((ModelElementAdapter) a).getModelElement(), AppContext.editorFrame.getProjectBrowser().getShown());
    }
}
