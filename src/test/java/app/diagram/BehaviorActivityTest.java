/*
 * Tests the activity model through ActivityDiagramEditorImpl. One test builds partitions, actions,
 * pins, object and parameter nodes and flows on one diagram and reads them back through the model
 * interfaces. Another checks the refusal keys for bad values and for edits outside a transaction,
 * and a third checks the defaults and ownership of object nodes, pins and parameter nodes. Every
 * edit sits between begin and end, and most reads run after end.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;
import java.awt.geom.Point2D;
import org.junit.Test;

public class BehaviorActivityTest extends ApiTestBase {
    /**
     * JUnit makes a new instance for each test, so every test starts with an editor that has no
     * target until createActivityDiagram gives it one.
     */
    private final ActivityDiagramEditorImpl ed = new ActivityDiagramEditorImpl();

    private static Point2D at(double x, double y) {
        return new Point2D.Double(x, y);
    }

    @Test
    public void buildsActivityAndEditsItsNodes() throws Exception {
        begin();
        IClass order = new ModelEditor2().createClass(accessor.getProject(), "Order");
        IActivityDiagram d = ed.createActivityDiagram(accessor.getProject(), "flow");
        // The second diagram comes from its own editor, so ed keeps flow as its target and every
        // later create lands there.
        IActivityDiagram d2 = new ActivityDiagramEditorImpl().createActivityDiagram(accessor.getProject(), "sub");
        // The arguments are parent lane, lane to follow, name and horizontal; null, null and false
        // give a top-level vertical lane.
        INodePresentation lane = ed.createPartition(null, null, "Shop", false);
        INodePresentation init = ed.createInitialNode("start", at(10, 10));
        INodePresentation act = ed.createAction("Ship", at(100, 10));
        // true makes an input pin on act, which getInputs returns below; its base type is order.
        INodePresentation pin = ed.createPin("p", order, true, act, at(100, 10));
        // Created with no base; setBase below supplies one.
        INodePresentation obj = ed.createObjectNode("o", null, at(200, 10));
        INodePresentation par = ed.createActivityParameterNode("in", order, at(0, 100));
        INodePresentation call = ed.createCallBehaviorAction("call", null, at(250, 100));
        INodePresentation fin = ed.createFinalNode("end", at(300, 10));
        IFlow f1 = (IFlow) ed.createFlow(init, act).getModel();
        IFlow f2 = (IFlow) ed.createFlow(act, obj).getModel();
        ed.createFlow(obj, fin);
        IAction ship = (IAction) act.getModel();
        ship.setName("Send");
        IObjectNode o = (IObjectNode) obj.getModel();
        o.setBase(order);
        o.setOrdering("LIFO");
        o.setUpperBound("5");
        o.setControl(true);
        IPartition p = (IPartition) lane.getModel();
        p.setRepresent(order);
        IAction c = (IAction) call.getModel();
        // Setting the called activity makes this action a call behaviour action and lists it on
        // d2's activity.
        c.setCallingActivity(d2.getActivity());
        end();
        IActivity a = d.getActivity();
        assertEquals("flow", a.getName());
        assertSame(d, a.getActivityDiagram());
        assertArrayEquals(new IPartition[] { p }, a.getPartitions());
        assertSame(order, p.getRepresent());
        assertEquals("Send", ship.getName());
        assertSame(pin.getModel(), ship.getInputs()[0]);
        assertSame(order, ((IInputPin) pin.getModel()).getBase());
        assertSame(order, o.getBase());
        assertEquals("LIFO", o.getOrdering());
        assertEquals("5", o.getUpperBound());
        assertTrue(o.isControl());
        assertSame(order, ((IActivityParameterNode) par.getModel()).getBase());
        assertTrue(c.isCallBehaviorAction());
        assertSame(d2.getActivity(), c.getCallingActivity());
        assertArrayEquals(new IAction[] { c }, d2.getActivity().getCallBehaviorActions());
        assertEquals(3, a.getFlows().length);
        // Each flow is recorded on its ends: f1 enters the action and f2 leaves it.
        assertArrayEquals(new IFlow[] { f1 }, ship.getIncomings());
        assertArrayEquals(new IFlow[] { f2 }, ship.getOutgoings());
        // Six nodes: initial, action, object, parameter, call and final. The pin is not counted
        // here, because it is reached through its action's inputs.
        assertEquals(6, a.getActivityNodes().length);
    }

    /**
     * A refused change leaves the old value in place, and every setter needs an open transaction.
     */
    @Test
    public void nodeAndPartitionRules() throws Exception {
        begin();
        IClass order = new ModelEditor2().createClass(accessor.getProject(), "Order");
        ed.createActivityDiagram(accessor.getProject(), "flow");
        INodePresentation lane = ed.createPartition(null, null, "L", false);
        // The lane is given a width of 200 before nodes are placed; then the action at x 10 is
        // listed in it and the object node at x 300 is not.
        lane.setWidth(200);
        IPartition p = (IPartition) lane.getModel();
        IAction a = (IAction) ed.createAction("A", at(10, 50)).getModel();
        IObjectNode o = (IObjectNode) ed.createObjectNode("o", null, at(300, 50)).getModel();
        // a node joins the partition it is placed in
        assertArrayEquals(new IActivityNode[] { a }, p.getActivityNodes());
        // An unknown ordering is refused with parameterError and the default FIFO stays.
        assertCode("parameterError", () -> o.setOrdering("bad"));
        assertEquals("FIFO", o.getOrdering());
        o.setOrdering("LIFO");
        // null is accepted and sets the ordering back to FIFO.
        o.setOrdering(null);
        assertEquals("FIFO", o.getOrdering());
        // only a call behaviour action calls an activity; an action needs a name
        assertCode("parameterError", () -> a.setCallingActivity(null));
        assertCode("parameterError", () -> a.setName(""));
        end();
        // After end, each setter is refused with badTransaction, and the assertions below show
        // that nothing changed.
        assertCode("badTransaction", () -> o.setOrdering("LIFO"));
        assertCode("badTransaction", () -> o.setBase(order));
        assertCode("badTransaction", () -> p.setRepresent(order));
        assertCode("badTransaction", () -> a.setName("B"));
        assertEquals("FIFO", o.getOrdering());
        assertNull(o.getBase());
        assertNull(p.getRepresent());
        assertEquals("A", a.getName());
        // a partition with subpartitions reports no nodes of its own
        begin();
        // Passing lane as parent nests the new partition under it.
        IPartition sub = (IPartition) ed.createPartition(lane, null, "S", false).getModel();
        end();
        assertSame(p, sub.getSuperPartition());
        assertArrayEquals(new IPartition[] { sub }, p.getSubPartitions());
        // p listed the action before; once it has a subpartition it reports no nodes.
        assertEquals(0, p.getActivityNodes().length);
    }

    @Test
    public void pinsObjectNodesAndParameterNodes() throws Exception {
        begin();
        IClass order = new ModelEditor2().createClass(accessor.getProject(), "Order");
        IActivityDiagram d = ed.createActivityDiagram(accessor.getProject(), "Ship Order");
        INodePresentation act = ed.createAction("Pack", at(100, 10));
        // false makes an output pin on act.
        INodePresentation out = ed.createPin("box", order, false, act, at(100, 10));
        INodePresentation obj = ed.createObjectNode("parcel", order, at(250, 10));
        IActivityParameterNode prm = (IActivityParameterNode) ed.createActivityParameterNode("in", order, at(0, 100))
                .getModel();
        // an object flow from an output pin goes to the diagram's activity
        IFlow f = (IFlow) ed.createFlow(out, obj).getModel();
        // a parameter node is renamed together with its activity parameter
        prm.setName("order");
        end();
        assertArrayEquals(new IFlow[] { f }, d.getActivity().getFlows());
        assertEquals("order", prm.getName());
        // new object nodes, pins and parameter nodes are unbounded
        assertEquals("*", ((IObjectNode) out.getModel()).getUpperBound());
        assertEquals("*", ((IObjectNode) obj.getModel()).getUpperBound());
        assertEquals("*", prm.getUpperBound());
        // a node without an upper bound reads as empty
        begin();
        ((org.eclipse.uml2.uml.ObjectNode) ((ModelElementAdapter) obj.getModel()).getModelElement()).setUpperBound(null);
        end();
        assertEquals("", ((IObjectNode) obj.getModel()).getUpperBound());
    }
}
