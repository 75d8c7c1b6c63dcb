/*
 * Tests every node and link kind that ActivityDiagramEditorImpl creates, the key each bad call is
 * refused with, the need for an open transaction, and how lanes are placed and chained. Each test
 * creates its diagram through one editor, which then targets that diagram, and builds the rest on
 * it. The assertions read the results back through the presentations and the model interfaces.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;

import java.awt.geom.Point2D;
import java.util.*;

import org.junit.Test;

public class BehaviorDiagramActivityTest extends ApiTestBase {

    static Point2D p(double x, double y) {
        return new Point2D.Double(x, y);
    }

    /**
     * Builds one of each element on diagram A, then checks that its presentation is on the diagram
     * and that its model has the right kind, owner and ends.
     */
    @Test
    public void activityDiagram() throws Exception {
        begin();
        IClass c = new ModelEditor2().createClass(accessor.getProject(), "C");
        ActivityDiagramEditorImpl ed = new ActivityDiagramEditorImpl();
        IActivityDiagram d = ed.createActivityDiagram(accessor.getProject(), "A");
        // d2 comes from a second editor so that ed stays on A; the call behaviour action below
        // refers to it.
        IActivityDiagram d2 = new ActivityDiagramEditorImpl().createActivityDiagram(accessor.getProject(), "A2");
        INodePresentation lane = ed.createPartition(null, null, "L1", false);
        INodePresentation lane2 = ed.createPartition(null, null, "L2", false);
        // Passing lane as the first argument makes L1a a subpartition of L1.
        INodePresentation sub = ed.createPartition(lane, null, "L1a", false);
        // lane2 is widened to 300; sig at x 200 and acc at x 300 are later found in it.
        lane2.setWidth(300);
        INodePresentation init = ed.createInitialNode("i", p(10, 10));
        INodePresentation act = ed.createAction("act", p(100, 100));
        INodePresentation sig = ed.createSendSignalAction("sig", p(200, 100));
        INodePresentation acc = ed.createAcceptEventAction("acc", p(300, 100));
        INodePresentation tim = ed.createAcceptTimeEventAction("tim", p(400, 100));
        INodePresentation call = ed.createCallBehaviorAction("call", d2, p(500, 100));
        // The first argument of the control-node creators is a parent, null here; activityRules
        // shows that an action is refused as a parent.
        INodePresentation dec = ed.createDecisionNode(null, p(100, 300));
        INodePresentation mer = ed.createMergeNode(null, p(150, 300));
        INodePresentation fork = ed.createForkNode(null, p(200, 300));
        // The last two arguments are width 5 and height 50, and the height is read back below.
        INodePresentation join = ed.createJoinNode(null, p(250, 300), 5, 50);
        INodePresentation ff = ed.createFlowFinalNode("ff", p(300, 300));
        INodePresentation fin = ed.createFinalNode("f", p(350, 300));
        INodePresentation obj = ed.createObjectNode("o", c, p(100, 400));
        INodePresentation par = ed.createActivityParameterNode("prm", c, p(0, 400));
        INodePresentation pin = ed.createPin("in", c, true, act, p(100, 100));
        INodePresentation out = ed.createPin("out", null, false, act, p(100, 100));
        ILinkPresentation f1 = ed.createFlow(init, act);
        ILinkPresentation dep = ed.createDependency("dep", act, obj);
        end();

        Set<IPresentation> ps = new HashSet<>(Arrays.asList(d.getPresentations()));
        assertTrue(ps.containsAll(Arrays.asList(lane, lane2, sub, init, act, sig, acc, tim, call, dec, mer, fork,
                join, ff, fin, obj, par, pin, out, f1, dep)));
        IActivity a = d.getActivity();
        // Only the two top-level lanes count; L1a is reached through getSubPartitions.
        assertEquals(2, a.getPartitions().length);
        IPartition l1 = (IPartition) lane.getModel();
        assertEquals("L1a", l1.getSubPartitions()[0].getName());
        assertFalse(l1.isHorizontal());
        // L1 has a subpartition, so it reports no nodes of its own.
        assertEquals(0, l1.getActivityNodes().length);
        assertTrue(Arrays.asList(l1.getNextPartition().getActivityNodes()).containsAll(Arrays.asList(sig.getModel(), acc.getModel())));
        assertSame(lane2.getModel(), l1.getNextPartition());
        assertTrue(((IControlNode) init.getModel()).isInitialNode());
        assertTrue(((IAction) sig.getModel()).isSendSignalAction());
        assertTrue(((IAction) acc.getModel()).isAcceptEventAction());
        assertTrue(((IAction) tim.getModel()).isAcceptTimeEventAction());
        assertSame(d2.getActivity(), ((IAction) call.getModel()).getCallingActivity());
        // A node made by createDecisionNode answers true to isDecisionMergeNode.
        assertTrue(((IControlNode) dec.getModel()).isDecisionMergeNode());
        assertTrue(((IControlNode) mer.getModel()).isMergeNode());
        assertTrue(((IControlNode) fork.getModel()).isForkNode());
        assertTrue(((IControlNode) join.getModel()).isJoinNode());
        assertEquals(50, join.getHeight(), 0);
        // Nodes made from a point alone get a positive width and height; fork, join and the object
        // node are not part of this check.
        for (INodePresentation n : new INodePresentation[] {init, act, sig, acc, tim, call, dec, mer, ff, fin, par, pin, out}) {
            assertTrue(n.getLabel(), n.getWidth() > 0 && n.getHeight() > 0);
        }
        assertTrue(((IControlNode) ff.getModel()).isFlowFinalNode());
        assertTrue(((IControlNode) fin.getModel()).isFinalNode());
        assertSame(c, ((IObjectNode) obj.getModel()).getBase());
        assertSame(c, ((IActivityParameterNode) par.getModel()).getBase());
        IAction action = (IAction) act.getModel();
        assertSame(pin.getModel(), action.getInputs()[0]);
        assertSame(out.getModel(), action.getOutputs()[0]);
        assertSame(c, ((IPin) pin.getModel()).getBase());
        assertSame(init, f1.getSource());
        assertSame(act, f1.getTarget());
        assertSame(f1.getModel(), action.getIncomings()[0]);
        IDependency dp = (IDependency) dep.getModel();
        assertSame(action, dp.getClient());
        assertSame(obj.getModel(), dp.getSupplier());
        // Only f1 is a flow: the dependency from act to obj is read as an IDependency and is not
        // among the activity's flows.
        assertEquals(1, a.getFlows().length);
    }

    /**
     * Checks each call's refusal key while the editor's target moves from none, to a statemachine
     * diagram, to activity A.
     */
    @Test
    public void activityRules() throws Exception {
        begin();
        IClass c = new ModelEditor2().createClass(accessor.getProject(), "C");
        IAttribute at = new ModelEditor2().createAttribute(c, "at", c);
        ActivityDiagramEditorImpl ed = new ActivityDiagramEditorImpl();
        assertCode("noTargetDiagram", () -> ed.createAction("a", p(0, 0)));
        // An attribute cannot own an activity diagram.
        assertCode("invalidOwner", () -> ed.createActivityDiagram(at, "A"));
        // setDiagram points the editor at an existing diagram; a statemachine diagram makes node
        // creation fail with illegalDiagramType.
        ed.setDiagram(new StateChartDiagramEditor().createStatemachineDiagram(c, "SM"));
        assertCode("illegalDiagramType", () -> ed.createAction("a", p(0, 0)));
        IActivityDiagram d = ed.createActivityDiagram(c, "A");
        // A second diagram named A under the same owner is refused with nameDoubleError.
        assertCode("nameDoubleError", () -> ed.createActivityDiagram(c, "A"));
        INodePresentation lane = ed.createPartition(null, null, "L", true);
        INodePresentation init = ed.createInitialNode("i", p(10, 10));
        INodePresentation act = ed.createAction("a", p(100, 100));
        assertCode("parameterError", () -> ed.createAction("a", null));
        // A vertical partition under a horizontal lane is refused.
        assertCode("parameterError", () -> ed.createPartition(lane, null, "V", false));
        // A pin needs an action as owner, so an initial node is refused.
        assertCode("parameterError", () -> ed.createPin("p", null, true, init, p(10, 10)));
        assertCode("invalidParent", () -> ed.createDecisionNode(act, p(100, 100)));
        assertCode("invalidSource", () -> ed.createFlow(lane, act));
        // A flow from the initial node to itself is refused with selfRelationError, yet the flow
        // from the action to itself below is created.
        assertCode("selfRelationError", () -> ed.createFlow(init, init));
        // A call behaviour action may not call the diagram it sits on.
        assertCode("sameDiagramError", () -> ed.createCallBehaviorAction("c", d, p(0, 0)));
        assertCode("parameterError", () -> ed.createDependency("d", null, act));
        ed.createFlow(act, act);
        end();
        // Four presentations: the lane, the initial node, the action and the self-flow, so no
        // refused call left anything behind; the activity holds two nodes.
        assertEquals(4, d.getPresentations().length);
        assertEquals(2, d.getActivity().getActivityNodes().length);
    }

    /**
     * Outside a transaction every creator is refused, and the diagram and project keep only what
     * was made before.
     */
    @Test
    public void activityNeedsTransaction() throws Exception {
        begin();
        ActivityDiagramEditorImpl ed = new ActivityDiagramEditorImpl();
        IActivityDiagram d = ed.createActivityDiagram(accessor.getProject(), "A");
        INodePresentation a = ed.createAction("a", p(0, 0));
        INodePresentation b = ed.createAction("b", p(100, 0));
        end();
        assertCode("badTransaction", () -> ed.createActivityDiagram(accessor.getProject(), "A2"));
        assertCode("badTransaction", () -> ed.createAction("x", p(0, 100)));
        assertCode("badTransaction", () -> ed.createForkNode(null, p(0, 100)));
        assertCode("badTransaction", () -> ed.createPartition(null, null, "L", true));
        assertCode("badTransaction", () -> ed.createFlow(a, b));
        assertCode("badTransaction", () -> ed.createDependency("d", a, b));
        assertEquals(2, d.getPresentations().length);
        // Only A exists, because A2 was refused.
        assertEquals(1, accessor.getProject().getDiagrams().length);
    }

    /**
     * Lanes of one orientation are placed side by side and chained by previous and next; a
     * horizontal lane is not chained to vertical ones.
     */
    @Test
    public void lanesSitSideBySideByOrientation() throws Exception {
        begin();
        ActivityDiagramEditorImpl ed = new ActivityDiagramEditorImpl();
        ed.createActivityDiagram(accessor.getProject(), "Process Order");
        INodePresentation sales = ed.createPartition(null, null, "Sales", false);
        INodePresentation house = ed.createPartition(null, null, "Warehouse", false);
        INodePresentation online = ed.createPartition(null, null, "Online", true);
        // Pick goes at the horizontal centre of the Warehouse lane, house x plus half its width,
        // at y 300.
        INodePresentation pick = ed.createAction("Pick", p(house.getLocation().getX() + house.getWidth() / 2, 300));
        end();
        // a new lane has a width and follows the last lane of its orientation
        assertTrue(sales.getWidth() > 0);
        // Warehouse starts where Sales ends: its x equals Sales' x plus Sales' width.
        assertEquals(sales.getLocation().getX() + sales.getWidth(), house.getLocation().getX(), 0);
        IPartition wh = (IPartition) house.getModel();
        assertArrayEquals(new IActivityNode[] { (IActivityNode) pick.getModel() }, wh.getActivityNodes());
        // vertical and horizontal lanes are not each other's neighbours
        assertSame(sales.getModel(), wh.getPreviousPartition());
        assertNull(wh.getNextPartition());
        // Online is the only horizontal lane, so it has no previous partition.
        assertNull(((IPartition) online.getModel()).getPreviousPartition());
    }

    /**
     * A lane that is given sales as the lane to follow stays top-level and does not become a
     * subpartition.
     */
    @Test
    public void laneGoesAfterATopLevelLane() throws Exception {
        begin();
        ActivityDiagramEditorImpl ed = new ActivityDiagramEditorImpl();
        ed.createActivityDiagram(accessor.getProject(), "Ship");
        INodePresentation sales = ed.createPartition(null, null, "Sales", false);
        ed.createPartition(null, null, "Warehouse", false);
        INodePresentation billing = ed.createPartition(null, sales, "Billing", false);
        end();
        assertEquals("Billing", ((IPartition) billing.getModel()).getName());
        assertNull(((IPartition) billing.getModel()).getSuperPartition());
    }
}
