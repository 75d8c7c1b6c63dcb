package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IClassDiagram;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.view.DiagramDropTargetListener;
import com.fenralia.jude.api.inf.view.IDiagramViewManager;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.dnd.*;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import net.astah.golf.widget.ComponentWidget;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;

/** Issue 14, jobs 1 and 3 where the tool has a display: a drop onto a diagram and the main frame. */
public class ViewDisplayTest extends ApiTestBase {
    @Rule
    public ViewDiagramManagerTest.Host host = new ViewDiagramManagerTest.Host();

    IClass a;
    INodePresentation na;

    IDiagramViewManager openDiagram() throws Exception {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        begin();
        a = new ModelEditor2().createClass(accessor.getProject(), "A");
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        IClassDiagram d = de.createClassDiagram(accessor.getProject(), "d");
        de.setDiagram(d);
        na = de.createNodePresentation(a, new Point2D.Double(10, 10));
        end();
        IDiagramViewManager dv = api.getViewManager().getDiagramViewManager();
        dv.open(d);
        return dv;
    }

    @Test
    public void dropListenerHearsTheDropAndTheDraggedModels() throws Exception {
        IDiagramViewManager dv = openDiagram();
        List<Object> heard = new ArrayList<>();
        dv.addDropTargetListener(new DiagramDropTargetListener() {
            public void dragEnter(DropTargetDragEvent e) {}
            public void dragOver(DropTargetDragEvent e) {}
            public void dropActionChanged(DropTargetDragEvent e) {}
            public void dragExit(DropTargetEvent e) {}
            public void drop(DropTargetDropEvent e) {
                heard.add(e.getLocation());
                heard.addAll(getSelectedModels());
            }
        });
        dv.select(na);
        // The host's part: the editor's drop target hands a drop to the listeners it holds.
        DropTargetDropEvent drop = new DropTargetDropEvent(new DropTarget().getDropTargetContext(),
                new Point(5, 6), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
        for (Object listener : AppContext.dropTargetHost.getDropTargetListeners()) {
            ((DropTargetListener) listener).drop(drop);
        }
        assertEquals(List.of(new Point(5, 6), a), heard);
    }

    @Test
    public void mainFrameIsTheWindowOfTheToolsView() throws Exception {
        openDiagram();
        JFrame frame = new JFrame();
        try {
            AppContext.editorFrame.getEditorView().setWidget(new ComponentWidget(frame));
            assertSame(frame, api.getViewManager().getMainFrame());
        } finally {
            frame.dispose();
        }
    }
}
