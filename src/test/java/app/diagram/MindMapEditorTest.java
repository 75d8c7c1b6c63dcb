/*
 * Exercises the mind-map editor end to end. Each test opens an edit with begin(), points the
 * editor at a mind-map diagram with setDiagram, builds topics under the diagram's root, and closes
 * with end(). It then reads results back through the diagram's presentations, the children lists
 * and the floating-topic list. The editor needs a target diagram before topic or link calls, and
 * every editing call made outside begin() and end() is expected to fail with badTransaction.
 * Refusals are matched by error key through assertCode, and later counts confirm they left the
 * diagram unchanged.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.*;

import org.junit.Test;

public class MindMapEditorTest extends ApiTestBase {

    @Test
    public void mindMap() throws Exception {
        begin();
        MindmapEditorImpl ed = new MindmapEditorImpl();
        IMindMapDiagram d = ed.createMindmapDiagram(accessor.getProject(), "Root");
        ed.setDiagram(d);
        INodePresentation root = d.getRoot();
        INodePresentation a = ed.createTopic(root, "A");
        INodePresentation b = ed.createTopic(root, "B", "left");
        // Index 0 puts C first while A and B were appended in call order, so the children read C,
        // A, B even though B was placed on the left side.
        INodePresentation c = ed.createTopic(root, "C", 0);
        assertEquals(Arrays.asList(c, a, b), Arrays.asList(root.getChildren()));
        INodePresentation a1 = ed.createTopic(a, "A1");
        INodePresentation a2 = ed.createTopic(a, "A2");
        INodePresentation fl = ed.createFloatingTopic("F", new Point2D.Double(500, 500));
        // Moving A1 under B leaves A2 as A's only child, so deleteChildren below removes just A2.
        ed.moveTo(a1, b);
        ILinkPresentation link = ed.createMMLinkPresentation(c, b);
        // The 40x20 image is resized to 30x15 and shows up as a node child of B, which the loop
        // below tells apart from A1.
        ed.setImage(b, new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB));
        ed.setImageSize(b, 30, 15);
        ed.setBoundaryVisibility(a, true);
        // Only child topics go; the boundary set on A just before survives, as the Boundary search
        // below confirms.
        ed.deleteChildren(a);
        // C leaves root's children and joins the floating topics, yet its link to B stays.
        ed.changeToFloatingTopic(c);
        end();

        IPresentation[] ps = d.getPresentations();
        assertEquals(Arrays.asList(a, b), Arrays.asList(root.getChildren()));
        assertEquals(0, a.getChildren().length);
        assertFalse(Arrays.asList(ps).contains(a2));
        INodePresentation img = null, bnd = null;
        for (IPresentation p : ps) {
            // Works because A1 is B's only topic child, so any other node under B must be the
            // image.
            if (p instanceof INodePresentation && ((INodePresentation) p).getParent() == b && p != a1) img = (INodePresentation) p;
            if ("Boundary".equals(p.getType())) bnd = (INodePresentation) p;
        }
        assertSame(b, img.getParent());
        assertEquals(30, img.getWidth(), 0);
        assertEquals(15, img.getHeight(), 0);
        assertSame(a, bnd.getParent());
        assertTrue(Arrays.asList(accessor.getProject().getDiagrams()).contains(d));
        assertSame(b, a1.getParent());
        assertSame(c, link.getSource());
        assertSame(b, link.getTarget());
        assertEquals(new HashSet<>(Arrays.asList(fl, c)), new HashSet<>(Arrays.asList(d.getFloatingTopics())));
        // The floating topic keeps the given corner and gets an 80 by 30 size.
        assertEquals(new Rectangle2D.Double(500, 500, 80, 30), fl.getRectangle());
    }

    @Test
    public void topicsSitBesideTheirParentAndFloatWithoutEdge() throws Exception {
        begin();
        MindmapEditorImpl ed = new MindmapEditorImpl();
        IMindMapDiagram d = ed.createMindmapDiagram(accessor.getProject(), "Root");
        ed.setDiagram(d);
        INodePresentation root = d.getRoot();
        INodePresentation a = ed.createTopic(root, "A");
        INodePresentation b = ed.createTopic(root, "B");
        INodePresentation l = ed.createTopic(root, "L", "left");
        INodePresentation a1 = ed.createTopic(a, "A1");
        // Turning B floating drops its branch edge but keeps its laid-out position, so B still
        // sits below A.
        ed.changeToFloatingTopic(b);
        end();
        // Right-side topics start at or past the root's right edge, a second sibling stacks below
        // the first, a left topic ends at or before the root's left edge, and a grandchild sits
        // right of its parent.
        assertTrue(a.getLocation().getX() >= root.getLocation().getX() + root.getWidth());
        assertTrue(b.getLocation().getY() >= a.getLocation().getY() + a.getHeight());
        assertTrue(l.getLocation().getX() + l.getWidth() <= root.getLocation().getX());
        assertTrue(a1.getLocation().getX() >= a.getLocation().getX() + a.getWidth());
        for (IPresentation p : d.getPresentations()) {
            assertFalse(p instanceof ILinkPresentation && ((ILinkPresentation) p).getTarget() == b);
        }
    }

    @Test
    public void branchEdgeTakesALabel() throws Exception {
        begin();
        MindmapEditorImpl ed = new MindmapEditorImpl();
        IMindMapDiagram d = ed.createMindmapDiagram(accessor.getProject(), "Root");
        ed.setDiagram(d);
        INodePresentation a = ed.createTopic(d.getRoot(), "A");
        ILinkPresentation branch = null;
        // createTopic adds a branch link from the parent, found here as the link whose target is
        // A.
        for (IPresentation p : d.getPresentations()) {
            if (p instanceof ILinkPresentation && ((ILinkPresentation) p).getTarget() == a) branch = (ILinkPresentation) p;
        }
        branch.setLabel("why");
        end();
        assertEquals("why", branch.getLabel());
    }

    @Test
    public void mindMapRules() throws Exception {
        begin();
        MindmapEditorImpl ed = new MindmapEditorImpl();
        IMindMapDiagram d = ed.createMindmapDiagram(accessor.getProject(), "Root");
        INodePresentation root = d.getRoot();
        // setDiagram has not been called yet, so the editor has no target diagram.
        assertCode("noTargetDiagram", () -> ed.createMMLinkPresentation(root, root));
        IClass c = new ModelEditor2().createClass(accessor.getProject(), "C");
        StateChartDiagramEditor sed = new StateChartDiagramEditor();
        sed.createStatemachineDiagram(c, "SM");
        INodePresentation st = sed.createState("S", null, new Point2D.Double(0, 0));
        // A statechart diagram is not a mind map, so it counts as no target for floating topics.
        ed.setDiagram(sed.getDiagram());
        assertCode("noTargetDiagram", () -> ed.createFloatingTopic("F", new Point2D.Double(0, 0)));
        ed.setDiagram(d);
        INodePresentation a = ed.createTopic(root, "A");
        INodePresentation a1 = ed.createTopic(a, "A1");
        // A state node is rejected as a topic parent, and a side name like up is refused.
        assertCode("parameterError", () -> ed.createTopic(st, "X"));
        assertCode("parameterError", () -> ed.createTopic(root, "X", "up"));
        assertCode("noNameError", () -> ed.createTopic(root, ""));
        assertCode("illegalModelType", () -> ed.moveTo(a, st));
        // Moving a topic under itself or its own descendant would form a cycle, so both are
        // refused.
        assertCode("invalidMindMapTopicMoveError", () -> ed.moveTo(a, a));
        assertCode("invalidMindMapTopicMoveError", () -> ed.moveTo(a, a1));
        assertCode("parameterError", () -> ed.createMMLinkPresentation(a, a));
        assertCode("mindmapRootTopicDeleteError", () -> ed.deletePresentation(root));
        IMindMapDiagram d2 = new MindmapEditorImpl().createMindmapDiagram(accessor.getProject(), "R2");
        // Links and moves must stay within one diagram; the root of a second mind map is refused
        // for both.
        assertCode("parameterError", () -> ed.createMMLinkPresentation(a, d2.getRoot()));
        assertCode("invalidMindMapTopicMoveError", () -> ed.moveTo(a1, d2.getRoot()));
        // The second image replaces the first rather than adding another presentation.
        ed.setImage(a, new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB));
        ed.setImage(a, new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB));
        end();
        assertSame(a, a1.getParent());
        assertEquals(Arrays.asList(a), Arrays.asList(root.getChildren()));
        // Six presentations: root, A, A1, the two branch edges and a single image; deleting the
        // image leaves five.
        assertEquals(6, d.getPresentations().length);
        begin();
        ed.deleteImage(a);
        end();
        assertEquals(5, d.getPresentations().length);
    }

    @Test
    public void mindMapNeedsTransaction() throws Exception {
        begin();
        MindmapEditorImpl ed = new MindmapEditorImpl();
        IMindMapDiagram d = ed.createMindmapDiagram(accessor.getProject(), "Root");
        ed.setDiagram(d);
        INodePresentation root = d.getRoot();
        INodePresentation a = ed.createTopic(root, "A");
        INodePresentation b = ed.createTopic(root, "B");
        end();
        BufferedImage img = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        // Every mutator is refused outside a transaction; root, A, B and their two edges still
        // make five presentations, with no floating topic.
        assertCode("badTransaction", () -> ed.createMindmapDiagram(accessor.getProject(), "R2"));
        assertCode("badTransaction", () -> ed.createTopic(root, "X"));
        assertCode("badTransaction", () -> ed.createFloatingTopic("F", new Point2D.Double(0, 0)));
        assertCode("badTransaction", () -> ed.moveTo(a, b));
        assertCode("badTransaction", () -> ed.deleteChildren(root));
        assertCode("badTransaction", () -> ed.createMMLinkPresentation(a, b));
        assertCode("badTransaction", () -> ed.setImage(a, img));
        assertCode("badTransaction", () -> ed.setImageSize(a, 1, 1));
        assertCode("badTransaction", () -> ed.deleteImage(a));
        assertCode("badTransaction", () -> ed.setBoundaryVisibility(a, true));
        assertCode("badTransaction", () -> ed.changeToFloatingTopic(a));
        assertEquals(Arrays.asList(a, b), Arrays.asList(root.getChildren()));
        assertEquals(5, d.getPresentations().length);
        assertEquals(0, d.getFloatingTopics().length);
    }
}
