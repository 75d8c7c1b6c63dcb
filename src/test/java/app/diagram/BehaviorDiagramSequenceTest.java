/*
 * Tests SequenceDiagramEditorImpl: lifelines created at x positions, messages at y positions and
 * the other sequence elements, all read back from the interaction. It also checks where a reply
 * message is placed and which fragment holds it, the key for each refused call, and the need for
 * an open transaction. As with activity diagrams, the editor edits the diagram it last created or
 * was given through setDiagram.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;

import java.awt.geom.Point2D;
import java.util.*;

import org.junit.Test;

public class BehaviorDiagramSequenceTest extends ApiTestBase {

    /**
     * Builds every message kind and fragment on one diagram, with lifelines at x 0, 200 and 400,
     * then checks each model.
     */
    @Test
    public void sequenceDiagram() throws Exception {
        begin();
        SequenceDiagramEditorImpl ed = new SequenceDiagramEditorImpl();
        ISequenceDiagram d = ed.createSequenceDiagram(accessor.getProject(), "Seq");
        // d2 comes from a second editor so that ed stays on Seq; the interaction use below refers
        // to it.
        ISequenceDiagram d2 = new SequenceDiagramEditorImpl().createSequenceDiagram(accessor.getProject(), "Ref");
        INodePresentation a = ed.createLifeline("a", 0);
        INodePresentation b = ed.createLifeline("b", 200);
        INodePresentation c = ed.createLifeline("c", 400);
        // The arguments are name, source, target and the y of the message; m1 reads back as
        // synchronous.
        ILinkPresentation m1 = ed.createMessage("m1", a, b, 100);
        ILinkPresentation ret = ed.createReturnMessage("r", m1);
        // This message is created like m1 and made asynchronous only afterwards.
        ILinkPresentation as = ed.createMessage("as", a, b, 150);
        ((IMessage) as.getModel()).setAsynchronous(true);
        ILinkPresentation cr = ed.createCreateMessage("new", a, c, 180);
        // A lost message runs from a lifeline to a point, so its model has no target; a found
        // message starts at a point and has no source.
        ILinkPresentation lost = ed.createLostMessage("lost", a, new Point2D.Double(100, 200));
        ILinkPresentation found = ed.createFoundMessage("found", new Point2D.Double(100, 220), b);
        // The alt fragment spans x -20 to 280 and y 240 to 320, covering lifelines a and b.
        INodePresentation cf = ed.createCombinedFragment("cf", "alt", new Point2D.Double(-20, 240), 300, 80);
        ICombinedFragment f = (ICombinedFragment) cf.getModel();
        // Adds a second operand with guard x > 0; the message at y 260 below still ends up in the
        // first operand.
        f.addInteractionOperand("o2", "x > 0");
        ILinkPresentation inside = ed.createMessage("in", a, b, 260);
        INodePresentation use = ed.createInteractionUse("use", "", d2, new Point2D.Double(-20, 340), 300, 60);
        // Placed on a at y 420, so a becomes its container.
        INodePresentation inv = ed.createStateInvariant(a, "inv", 420);
        // The destroy message from b to c marks c destroyed, and the termination on b marks b
        // destroyed.
        ILinkPresentation des = ed.createDestroyMessage("del", b, c, 450);
        INodePresentation term = ed.createTermination(b);
        end();

        Set<IPresentation> ps = new HashSet<>(Arrays.asList(d.getPresentations()));
        assertTrue(ps.containsAll(Arrays.asList(a, b, c, inside, m1, ret, as, cr, lost, found, cf, use, inv, des, term)));
        IInteraction in = d.getInteraction();
        assertEquals(3, in.getLifelines().length);
        IMessage msg = (IMessage) m1.getModel();
        assertEquals("m1", msg.getName());
        assertSame(a.getModel(), msg.getSource());
        assertSame(b.getModel(), msg.getTarget());
        assertTrue(msg.isSynchronous());
        assertTrue(((IMessage) ret.getModel()).isReturnMessage());
        assertTrue(((IMessage) as.getModel()).isAsynchronous());
        assertTrue(((IMessage) cr.getModel()).isCreateMessage());
        assertTrue(((IMessage) des.getModel()).isDestroyMessage());
        assertTrue(((ILifeline) c.getModel()).isDestroyed());
        assertNull(((IMessage) lost.getModel()).getTarget());
        assertNull(((IMessage) found.getModel()).getSource());
        assertTrue(f.isAlt());
        assertEquals(2, f.getInteractionOperands().length);
        assertEquals("x > 0", f.getInteractionOperands()[1].getGuard());
        assertEquals(Arrays.asList(inside.getModel()), Arrays.asList(f.getInteractionOperands()[0].getMessages()));
        assertSame(d2, ((IInteractionUse) use.getModel()).getSequenceDiagram());
        assertSame(a.getModel(), ((IStateInvariant) inv.getModel()).getContainer());
        assertTrue(((ILifeline) b.getModel()).isDestroyed());
    }

    /**
     * A reply created after a later call is still ordered right after the call it answers.
     */
    @Test
    public void replyRunsBackJustBelowItsCall() throws Exception {
        begin();
        SequenceDiagramEditorImpl ed = new SequenceDiagramEditorImpl();
        ed.createSequenceDiagram(accessor.getProject(), "Purchase");
        INodePresentation cust = ed.createLifeline("cust", 0);
        INodePresentation shop = ed.createLifeline("shop", 200);
        INodePresentation db = ed.createLifeline("db", 400);
        ILinkPresentation order = ed.createMessage("order", cust, shop, 100);
        IMessage check = (IMessage) ed.createMessage("check", shop, db, 130).getModel();
        // ok answers order, so it runs from shop back to cust. check at y 130 was created first,
        // yet it comes after ok in shop's fragments, and its predecessor becomes ok.
        IMessage ok = (IMessage) ed.createReturnMessage("ok", order).getModel();
        end();
        assertSame(shop.getModel(), ok.getSource());
        assertSame(cust.getModel(), ok.getTarget());
        assertArrayEquals(new INamedElement[] { (IMessage) order.getModel(), ok }, ((ILifeline) cust.getModel()).getFragments());
        assertArrayEquals(new INamedElement[] { (IMessage) order.getModel(), ok, check }, ((ILifeline) shop.getModel()).getFragments());
        assertSame(order.getModel(), ok.getPredecessor());
        assertSame(ok, check.getPredecessor());
    }

    /**
     * Each reply goes 10 below its call and joins the fragment of its call.
     */
    @Test
    public void replyAnswersItsOwnCallInsideAFragment() throws Exception {
        begin();
        SequenceDiagramEditorImpl ed = new SequenceDiagramEditorImpl();
        ISequenceDiagram d = ed.createSequenceDiagram(accessor.getProject(), "Order");
        INodePresentation client = ed.createLifeline("client", 50);
        INodePresentation server = ed.createLifeline("server", 250);
        // The loop spans x 20 to 420 and y 150 to 350, so of the messages at y 100, 200 and 400
        // only ask lies inside it.
        ICombinedFragment loop = (ICombinedFragment) ed.createCombinedFragment("retry", "loop", new Point2D.Double(20, 150), 400, 200).getModel();
        ILinkPresentation first = ed.createMessage("first", client, server, 100);
        ILinkPresentation ask = ed.createMessage("ask", client, server, 200);
        ed.createMessage("later", client, server, 400);
        ILinkPresentation r1 = ed.createReturnMessage("r1", first);
        ILinkPresentation r2 = ed.createReturnMessage("r2", ask);
        end();
        // first is at y 100 and its reply starts at 110; ask at 200 gives 210.
        assertEquals(110, r1.getPoints()[0].getY(), 0);
        assertEquals(210, r2.getPoints()[0].getY(), 0);
        assertSame(server.getModel(), ((IMessage) r1.getModel()).getSource());
        // r1 answers a call outside the loop, so it is among the interaction's messages; r2
        // follows ask in the loop's first operand.
        assertTrue(Arrays.asList(d.getInteraction().getMessages()).contains(r1.getModel()));
        assertEquals(Arrays.asList(ask.getModel(), r2.getModel()), Arrays.asList(loop.getInteractionOperands()[0].getMessages()));
    }

    /**
     * Checks the refusal keys while the editor's target moves from none, to an activity diagram,
     * to S.
     */
    @Test
    public void sequenceRules() throws Exception {
        begin();
        IClass c = new ModelEditor2().createClass(accessor.getProject(), "C");
        IAttribute at = new ModelEditor2().createAttribute(c, "at", c);
        SequenceDiagramEditorImpl ed = new SequenceDiagramEditorImpl();
        assertCode("noTargetDiagram", () -> ed.createLifeline("a", 0));
        assertCode("invalidOwner", () -> ed.createSequenceDiagram(at, "S"));
        ed.setDiagram(new ActivityDiagramEditorImpl().createActivityDiagram(c, "A"));
        assertCode("illegalDiagramType", () -> ed.createLifeline("a", 0));
        ISequenceDiagram d = ed.createSequenceDiagram(c, "S");
        assertCode("nameDoubleError", () -> ed.createSequenceDiagram(c, "S"));
        INodePresentation a = ed.createLifeline("a", 0);
        INodePresentation b = ed.createLifeline("b", 200);
        // A lifeline on another diagram, S2, used to provoke invalidDiagram.
        SequenceDiagramEditorImpl other = new SequenceDiagramEditorImpl();
        other.createSequenceDiagram(c, "S2");
        INodePresentation o = other.createLifeline("o", 0);
        // foo is not an accepted operator, so the call is refused with parameterError.
        assertCode("parameterError", () -> ed.createCombinedFragment("f", "foo", new Point2D.Double(-20, 100), 300, 50));
        // A fragment from x 500 to 550 covers neither lifeline at x 0 or 200, so
        // noLifelineCovered.
        assertCode("noLifelineCovered", () -> ed.createCombinedFragment("f", "alt", new Point2D.Double(500, 100), 50, 50));
        assertCode("sameDiagramError", () -> ed.createInteractionUse("u", "", d, new Point2D.Double(-20, 100), 300, 50));
        // An interaction use with neither a name nor a diagram is refused with noNameError.
        assertCode("noNameError", () -> ed.createInteractionUse("", "", null, new Point2D.Double(-20, 100), 300, 50));
        assertCode("noLifelineCovered", () -> ed.createStateInvariant(null, "i", 100));
        assertCode("invalidDiagram", () -> ed.createStateInvariant(o, "i", 100));
        assertCode("invalidDiagram", () -> ed.createMessage("m", a, o, 100));
        // A name with a line break and a y of 0 are both refused with parameterError.
        assertCode("parameterError", () -> ed.createMessage("m\nx", a, b, 100));
        assertCode("parameterError", () -> ed.createMessage("m", a, b, 0));
        ILinkPresentation as = ed.createMessage("as", a, b, 100);
        ((IMessage) as.getModel()).setAsynchronous(true);
        // A reply to an asynchronous message is refused.
        assertCode("parameterError", () -> ed.createReturnMessage("r", as));
        // u spans y 200 to 260. A message to it at 220 lies inside and is accepted, one at 300 is
        // refused, and a destroy message to it is refused even at 220.
        INodePresentation use = ed.createInteractionUse("u", "", null, new Point2D.Double(-20, 200), 300, 60);
        ILinkPresentation toUse = ed.createMessage("m2", a, use, 220);
        assertCode("parameterError", () -> ed.createMessage("m3", a, use, 300));
        assertCode("parameterError", () -> ed.createDestroyMessage("d", a, use, 220));
        end();
        assertSame(use, toUse.getTarget());
        // Five presentations remain: lifelines a and b, as, the interaction use and toUse; the
        // interaction holds the two messages as and m2.
        assertEquals(5, d.getPresentations().length);
        assertEquals(2, d.getInteraction().getMessages().length);
    }

    /**
     * Every creator is refused outside a transaction, leaving two lifelines and one diagram.
     */
    @Test
    public void sequenceNeedsTransaction() throws Exception {
        begin();
        SequenceDiagramEditorImpl ed = new SequenceDiagramEditorImpl();
        ISequenceDiagram d = ed.createSequenceDiagram(accessor.getProject(), "S");
        INodePresentation a = ed.createLifeline("a", 0);
        INodePresentation b = ed.createLifeline("b", 200);
        end();
        assertCode("badTransaction", () -> ed.createSequenceDiagram(accessor.getProject(), "S2"));
        assertCode("badTransaction", () -> ed.createLifeline("c", 400));
        assertCode("badTransaction", () -> ed.createMessage("m", a, b, 100));
        assertCode("badTransaction", () -> ed.createCombinedFragment("f", "loop", new Point2D.Double(-20, 100), 300, 50));
        assertCode("badTransaction", () -> ed.createStateInvariant(a, "i", 100));
        assertCode("badTransaction", () -> ed.createTermination(b));
        assertEquals(2, d.getPresentations().length);
        assertEquals(1, accessor.getProject().getDiagrams().length);
    }
}
