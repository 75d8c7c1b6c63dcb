/*
 * Drives the diagram view manager returned by the API over the Host rule's views, which the rule
 * stores in AppContext's static fields before each test and clears after. Each test first calls
 * build(), which writes a small model inside a begin()/end() pair and keeps its parts in fields.
 * The test then checks the manager's answers on opening and closing, selection, zoom and pan, view
 * properties and listeners, and what reaches the shared AppContext objects.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;
import com.fenralia.jude.api.inf.view.*;

import java.awt.Color;
import java.awt.dnd.*;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import net.astah.jomt.jcontrol.DropTargetHost;
import net.astah.jomt.jview.EditorFrame;
import net.astah.jomt.jview.ProjectViewAccessor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/** Issue 14, job 1: the diagram view manager, in plug-in mode over the tool's frame. */
public class ViewDiagramManagerTest extends ApiTestBase {

    /** The host's part: plug-in mode and the tool's views, set before the API is built. */
    public static class Host extends ExternalResource {
        /**
         * Runs before each test, so build() and every manager call already see plug-in mode; the
         * frame is constructed before getInstance() is stored.
         */
        @Override
        protected void before() {
            AppContext.pluginHost = new Object();
            new EditorFrame();
            AppContext.editorFrame = EditorFrame.getInstance();
            AppContext.dropTargetHost = new DropTargetHost();
            AppContext.projectAccessor = new ProjectViewAccessor();
        }

        @Override
        protected void after() {
            AppContext.pluginHost = null;
            AppContext.editorFrame = null;
            AppContext.dropTargetHost = null;
            AppContext.projectAccessor = null;
        }
    }

    @Rule
    public Host host = new Host();

    /**
     * Set by build(): na and nb are the nodes of A and B in d, and l is the association between
     * them; d2 holds nothing.
     */
    IClass a, b;
    IClassDiagram d, d2;
    INodePresentation na, nb;
    ILinkPresentation l;

    /**
     * setDiagram(d) comes first so all three presentations land in d, with na at (10,10) and nb at
     * (200,10); the manager is requested only after end(), once the model edits are closed.
     */
    IDiagramViewManager build() throws Exception {
        begin();
        ModelEditor2 me = new ModelEditor2();
        IModel p = accessor.getProject();
        a = me.createClass(p, "A");
        b = me.createClass(p, "B");
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        d = de.createClassDiagram(p, "d");
        d2 = de.createClassDiagram(p, "d2");
        de.setDiagram(d);
        na = de.createNodePresentation(a, new Point2D.Double(10, 10));
        nb = de.createNodePresentation(b, new Point2D.Double(200, 10));
        l = de.createLinkPresentation(me.createAssociation(a, b, "ab", "", ""), na, nb);
        end();
        return api.getViewManager().getDiagramViewManager();
    }

    /**
     * List.of makes arrays comparable by order and elements; a null array or a null element throws
     * NullPointerException.
     */
    static <T> List<T> list(T[] a) {
        return List.of(a);
    }

    @Test
    public void diagramViewJob() throws Exception {
        IDiagramViewManager dv = build();
        List<String> heard = new ArrayList<>();
        dv.addEntitySelectionListener(e -> heard.add("sel"));
        dv.addDiagramEditorSelectionListener(e -> heard.add("dgm"));

        // Each open fires one diagram-editor event; the last one opened becomes current, and the
        // opening order is kept.
        dv.open(d2);
        dv.open(d);
        assertEquals(d, dv.getCurrentDiagram());
        assertEquals(List.of(d2, d), list(dv.getOpenDiagrams()));
        assertEquals(List.of("dgm", "dgm"), heard);

        dv.select(na);
        assertEquals(List.of(na), list(dv.getSelectedPresentations()));
        assertEquals(List.of(a), list(dv.getSelectedElements()));
        dv.select(new IPresentation[] {na, l});
        assertEquals(List.of(na, l), list(dv.getSelectedPresentations()));
        dv.selectAll();
        assertEquals(3, dv.getSelectedPresentations().length);
        dv.unselectAll();
        assertEquals(0, dv.getSelectedElements().length);
        assertTrue(heard.contains("sel"));

        dv.zoom(2, false);
        assertEquals(2, dv.getZoomFactor(), 0);
        assertEquals(20, dv.toDeviceCoordX(10));
        assertEquals(10.0, dv.toWorldCoordX(20), 0);
        // The expected values fit world = device / zoom + pan, with zoom 2 doubling device
        // coordinates: (3/2 + 10, 4/2 + 5) = (11.5, 7), and inversely (10 − 10) × 2 = 0 and (6 −
        // 5) × 2 = 2.
        dv.pan(10, 5);
        assertEquals(new Point2D.Double(11.5, 7), dv.toWorldCoord(3, 4));
        assertEquals(0, dv.toDeviceCoordX(10));
        assertEquals(2, dv.toDeviceCoordY(6));

        // ImageIcon does not override equals, so the map comparison below passes only if the
        // manager hands back the very icon stored here.
        ImageIcon icon = new ImageIcon(new byte[0]);
        dv.setViewProperty(na, "background_color", Color.RED);
        dv.setViewProperties(new IPresentation[] {na, l}, Map.of("line_color", Color.BLUE, "user_icon", icon));
        assertEquals(Color.RED, dv.getViewProperty(na, "background_color"));
        assertEquals(Map.of("line_color", Color.BLUE, "user_icon", icon), dv.getViewProperties(l));
        // Clearing by presentation empties only na; clearing by diagram then empties every
        // presentation in d, l included.
        dv.clearAllViewProperties(na);
        assertEquals(Map.of(), dv.getViewProperties(na));
        dv.clearAllViewProperties(d);
        assertEquals(Map.of(), dv.getViewProperties(l));

        // Closing the current d leaves d2 current; showing nb then reopens d and selects only nb.
        dv.close(d);
        assertEquals(d2, dv.getCurrentDiagram());
        dv.showInDiagramEditor(nb);
        assertEquals(d, dv.getCurrentDiagram());
        assertEquals(List.of(nb), list(dv.getSelectedPresentations()));
        dv.closeCurrentDiagramEditor();
        assertEquals(List.of(d2), list(dv.getOpenDiagrams()));
        dv.open(d);
        dv.closeAll();
        assertNull(dv.getCurrentDiagram());
        assertEquals(0, dv.getOpenDiagrams().length);
    }

    /**
     * Turns each outcome into one comparable string: null when the call succeeds, the key of an
     * InvalidUsingException, or else the exception's simple class name. Errors are not caught and
     * still fail the test.
     */
    static String fails(Call c) {
        try {
            c.run();
            return null;
        } catch (InvalidUsingException e) {
            return e.getKey();
        } catch (Exception e) {
            return e.getClass().getSimpleName();
        }
    }

    interface Call {
        void run() throws Exception;
    }

    /**
     * Plug-in mode is on but nothing is open, so the manager gives neutral answers and lets select
     * and pan return without effect.
     */
    @Test
    public void outsidePluginModeAndWithoutEditor() throws Exception {
        IDiagramViewManager dv = build();
        assertNull(dv.getCurrentDiagram());
        assertEquals(0, dv.getZoomFactor(), 0);
        assertEquals(7.0, dv.toWorldCoordX(7), 0);
        // Device coordinates are truncated toward zero, not floored: 12.7 gives 12 and -3.4 gives
        // -3, where flooring would give -4.
        assertEquals(12, dv.toDeviceCoordX(12.7));
        assertEquals(-3, dv.toDeviceCoordY(-3.4));
        assertEquals(0, dv.getSelectedPresentations().length);
        assertEquals(0, dv.getSelectedElements().length);
        assertTrue(dv.getCurrentDiagramEditorBoundsRect().isEmpty());
        dv.select(na);
        dv.pan(1, 1);
        AppContext.pluginHost = null;
        assertEquals("illegalUseErrorPlugin", fails(() -> api.getViewManager()));
        assertEquals("illegalUseErrorPlugin", fails(() -> accessor.getViewManager()));
    }

    @Test
    public void viewPropertyRules() throws Exception {
        IDiagramViewManager dv = build();
        // No diagram is open yet, so even a valid key on na is rejected.
        assertEquals("illegalParameter", fails(() -> dv.getViewProperty(na, "line_color")));
        assertEquals("illegalParameter", fails(() -> dv.setViewProperty(null, "line_color", null)));
        // This proxy implements IPresentation and returns null from every method, and the API
        // never created it; it yields an IllegalStateException rather than an API key.
        IPresentation alien = (IPresentation) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IPresentation.class}, (o, m, x) -> null);
        assertEquals("IllegalStateException", fails(() -> dv.getViewProperty(alien, "line_color")));
        dv.open(d);
        dv.setViewProperty(na, "border_color", Color.RED);
        // Each value must suit its key: a String for a colour key and a Color for user_icon are
        // rejected, and so is null for font, even though null for border_color is accepted below.
        assertEquals("illegalParameter", fails(() -> dv.setViewProperty(na, "border_color", "red")));
        assertEquals("illegalParameter", fails(() -> dv.setViewProperty(na, "user_icon", Color.RED)));
        assertEquals("illegalParameter", fails(() -> dv.setViewProperty(na, "font", null)));
        // Map.of has no fixed order, so nb can stay empty and na keep only border_color only if
        // the unknown key bad is rejected before any entry is written.
        assertEquals("illegalParameter", fails(() -> dv.setViewProperties(new IPresentation[] {na, nb},
                Map.of("line_color", Color.BLUE, "bad", Color.BLUE))));
        assertEquals(Map.of("border_color", Color.RED), dv.getViewProperties(na));
        assertEquals(Map.of(), dv.getViewProperties(nb));
        // The returned map is mutable and detached: clearing it neither throws nor changes the
        // stored value.
        dv.getViewProperties(na).clear();
        assertEquals(Color.RED, dv.getViewProperty(na, "border_color"));
        dv.setViewProperty(na, "border_color", null);
        assertEquals(Map.of(), dv.getViewProperties(na));

        // late is added to d after d was opened; the manager then ignores the write and answers
        // null to both reads, including the map read, which gives null rather than an empty map.
        begin();
        ClassDiagramEditorImpl de = new ClassDiagramEditorImpl();
        de.setDiagram(d);
        INodePresentation late = de.createNodePresentation(new ModelEditor2().createClass(accessor.getProject(), "C"),
                new Point2D.Double(0, 300));
        end();
        dv.setViewProperty(late, "line_color", Color.RED);
        assertNull(dv.getViewProperty(late, "line_color"));
        assertNull(dv.getViewProperties(late));
        // After closeAll, nb's value, stored while d was open, still reads back, while late, which
        // never got a stored value, is rejected as na was before d was opened.
        dv.setViewProperty(nb, "line_color", Color.RED);
        dv.closeAll();
        assertEquals(Color.RED, dv.getViewProperty(nb, "line_color"));
        assertEquals("illegalParameter", fails(() -> dv.getViewProperty(late, "line_color")));
    }

    @Test
    public void listenerRules() throws Exception {
        IDiagramViewManager dv = build();
        List<String> heard = new ArrayList<>();
        IEntitySelectionListener bad = e -> {
            throw new IllegalStateException();
        };
        IEntitySelectionListener sel = e -> heard.add("sel");
        IDiagramEditorSelectionListener dgm = e -> heard.add("dgm");
        dv.addEntitySelectionListener(null);
        dv.addEntitySelectionListener(bad);
        dv.addEntitySelectionListener(sel);
        dv.addEntitySelectionListener(sel);
        dv.addDiagramEditorSelectionListener(null);
        // Both registrations of dgm are live: after one removal a single dgm is still heard on
        // open(d2), and only after the second removal does open(d) add nothing. A single removal
        // of sel already leaves unselectAll silent.
        dv.addDiagramEditorSelectionListener(dgm);
        dv.addDiagramEditorSelectionListener(dgm);
        dv.open(d);
        dv.selectAll();
        assertEquals(List.of("dgm", "dgm", "sel", "sel", "sel"), heard);
        heard.clear();
        dv.removeEntitySelectionListener(sel);
        dv.removeDiagramEditorSelectionListener(dgm);
        dv.unselectAll();
        dv.open(d2);
        assertEquals(List.of("dgm"), heard);
        dv.removeDiagramEditorSelectionListener(dgm);
        dv.open(d);
        assertEquals(List.of("dgm"), heard);

        DiagramDropTargetListener drop = new DiagramDropTargetListener() {
            public void dragEnter(DropTargetDragEvent e) {}
            public void dragOver(DropTargetDragEvent e) {}
            public void dropActionChanged(DropTargetDragEvent e) {}
            public void dragExit(DropTargetEvent e) {}
            public void drop(DropTargetDropEvent e) {}
        };
        // Drop listeners go straight to AppContext.dropTargetHost: null is ignored and a second
        // add of the same listener keeps one entry, so one removal empties the list.
        dv.addDropTargetListener(null);
        dv.addDropTargetListener(drop);
        dv.addDropTargetListener(drop);
        assertEquals(List.of(drop), AppContext.dropTargetHost.getDropTargetListeners());
        dv.removeDropTargetListener(drop);
        assertEquals(List.of(), AppContext.dropTargetHost.getDropTargetListeners());
    }

    /**
     * A mind map's topic and its link are handled like class-diagram presentations: they can be
     * selected and take view properties, and clearing the diagram clears them, after which a read
     * gives null.
     */
    @Test
    public void mindMapPresentations() throws Exception {
        IDiagramViewManager dv = build();
        begin();
        MindmapEditorImpl ed = new MindmapEditorImpl();
        IMindMapDiagram m = ed.createMindmapDiagram(accessor.getProject(), "Root");
        ed.setDiagram(m);
        INodePresentation t = ed.createTopic(m.getRoot(), "T");
        ILinkPresentation ml = ed.createMMLinkPresentation(t, m.getRoot());
        end();
        dv.open(m);
        dv.select(t);
        assertEquals(List.of(t), list(dv.getSelectedPresentations()));
        dv.setViewProperties(new IPresentation[] {t, ml}, Map.of("background_color", Color.RED));
        assertEquals(Color.RED, dv.getViewProperty(ml, "background_color"));
        dv.clearAllViewProperties(m);
        assertNull(dv.getViewProperty(t, "background_color"));
    }
}
