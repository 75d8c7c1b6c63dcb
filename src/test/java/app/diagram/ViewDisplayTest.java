/*
 * Covers the parts of the view API that need a real display: a drop delivered to a registered
 * listener, the main frame found from the editor view, and message dialogs answered by a Swing
 * timer. Every test is skipped when the environment is headless. openDiagram() builds class A with
 * node na in diagram d and opens d through the manager, so selections have an open editor.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IClassDiagram;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.ui.IMessageDialogHandler;
import com.fenralia.jude.api.inf.view.DiagramDropTargetListener;
import com.fenralia.jude.api.inf.view.IDiagramViewManager;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Window;
import java.awt.dnd.*;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import net.astah.golf.widget.ComponentWidget;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Issue 14, jobs 1 and 3 where the tool has a display: a drop, the main frame, shown messages. */
public class ViewDisplayTest extends ApiTestBase {
    @Rule
    public ViewDiagramManagerTest.Host host = new ViewDiagramManagerTest.Host();

    IClass a;
    INodePresentation na;

    @Before
    public void needsDisplay() {
        // Assume marks each test as skipped, not failed, where no display exists.
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
    }

    IDiagramViewManager openDiagram() throws Exception {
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
                // getSelectedModels() is read at drop time, after na was selected, so the expected
                // list ends with a.
                heard.addAll(getSelectedModels());
            }
        });
        dv.select(na);
        // The host's part: the editor's drop target hands a drop to the listeners it holds.
        DropTargetDropEvent drop = new DropTargetDropEvent(new DropTarget().getDropTargetContext(),
                new Point(5, 6), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
        // The host hands back its listeners as plain objects, so each one is cast before the drop
        // is passed to it.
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
            // With the frame itself set as the editor view's widget component, getMainFrame() must
            // return that same frame.
            AppContext.editorFrame.getEditorView().setWidget(new ComponentWidget(frame));
            assertSame(frame, api.getViewManager().getMainFrame());
        } finally {
            // Disposing in finally frees the frame's native resources even when the assertion
            // fails.
            frame.dispose();
        }
    }

    /**
     * The timeout fails a run that hangs on a dialog nobody answered.
     */
    @Test(timeout = 20000)
    public void messagesAreShownWithTheProvidersText() throws Exception {
        List<Object> shown = new ArrayList<>();
        List<Window> seen = new ArrayList<>();
        // The user's part: answers each dialog with yes on the tick after it shows, once it is open.
        Timer user = new Timer(50, e -> {
            for (Window w : Window.getWindows()) {
                // seen.add returns true for a new window, so its negation is false: the first
                // sighting only records the dialog, and a dialog already in seen is answered.
                if (w instanceof JDialog && w.isShowing() && (seen.contains(w) || !seen.add(w))) {
                    // JOptionPane.createDialog puts the pane in the content pane, and this cast
                    // relies on it being the first child.
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    shown.add(pane.getMessage());
                    // Setting the value closes the dialog and becomes what the show call returns,
                    // which is YES_OPTION for the confirm.
                    pane.setValue(JOptionPane.YES_OPTION);
                }
            }
        });
        user.start();
        try {
            IMessageDialogHandler h = new MessageDialogHandlerFactoryImpl().createMessageDialogHandler(
                    (key, args) -> key + " " + args[0], "/report");
            h.showUnexpecedErrorMessage(null);
            h.showWarningMessage(null, "w");
            assertEquals(JOptionPane.YES_OPTION, h.showComfirmMessage(null, "c"));
        } finally {
            user.stop();
        }
        // The unexpected-error text comes from the provider with key bug_report.message and with
        // the report path placed under user.home.
        assertEquals(List.of("bug_report.message " + System.getProperty("user.home") + "/report", "w", "c"), shown);
    }
}
