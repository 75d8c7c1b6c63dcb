/*
 * Tests the sequence diagram editor and the interaction model behind it. Each test draws
 * lifelines, messages, combined fragments, state invariants and interaction uses at vertical
 * positions through one editor. It then checks that the model orders and nests them by those
 * positions: message indexes, predecessor links and a lifeline's fragment list follow the y
 * coordinate. A message or fragment drawn inside an operand's band belongs to that operand. The
 * last test checks which edits are refused, both inside and outside a transaction.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;
import java.awt.geom.Point2D;
import org.junit.Test;

public class BehaviorInteractionTest extends ApiTestBase {
    /**
     * JUnit makes a fresh test instance per method, so each test gets its own editors; ed draws on
     * the diagram it last created.
     */
    private final SequenceDiagramEditorImpl ed = new SequenceDiagramEditorImpl();
    private final ModelEditor2 me = new ModelEditor2();

    @Test
    public void buildsInteractionAndEditsItsElements() throws Exception {
        begin();
        IClass server = me.createClass(accessor.getProject(), "Server");
        IOperation op = me.createOperation(server, "serve", "void");
        ISequenceDiagram d = ed.createSequenceDiagram(accessor.getProject(), "talk");
        // A separate editor makes "sub", so ed keeps drawing on "talk".
        ISequenceDiagram other = new SequenceDiagramEditorImpl().createSequenceDiagram(accessor.getProject(), "sub");
        INodePresentation a = ed.createLifeline("a", 0);
        INodePresentation b = ed.createLifeline("b", 200);
        IMessage late = (IMessage) ed.createMessage("late", a, b, 450).getModel();
        IMessage msg = (IMessage) ed.createMessage("hello", a, b, 100).getModel();
        // The fragment spans x -20..280 and y 150..250, so it covers both lifelines, which is why
        // its new operand reports two lifelines.
        ICombinedFragment frag = (ICombinedFragment) ed.createCombinedFragment("cf", "alt", new Point2D.Double(-20, 150), 300, 100).getModel();
        // The invariant sits on lifeline b at y 300, so b becomes its container.
        INodePresentation inv = ed.createStateInvariant(b, "ok", 300);
        INodePresentation use = ed.createInteractionUse("ref", "", null, new Point2D.Double(-20, 350), 300, 50);
        IInteraction in = d.getInteraction();
        in.setArgument("x, y");
        ILifeline lb = (ILifeline) b.getModel();
        lb.setBase(server);
        msg.setOperation(op);
        msg.setArgument("p");
        IInteractionOperand o2 = frag.addInteractionOperand("o2", "x > 1");
        IInteractionUse u = (IInteractionUse) use.getModel();
        u.setSequenceDiagram(other);
        u.setArgment("q");
        end();
        assertEquals("talk", in.getName());
        assertEquals("x, y", in.getArgument());
        assertArrayEquals(new ILifeline[] { (ILifeline) a.getModel(), lb }, in.getLifelines());
        assertArrayEquals(new IMessage[] { late, msg }, in.getMessages());
        // messages are ordered by their place on the diagram, not by when they were made
        assertEquals("1", msg.getIndex());
        assertEquals("2", late.getIndex());
        assertSame(msg, late.getPredecessor());
        assertNull(msg.getPredecessor());
        assertSame(late, msg.getSuccessor());
        assertEquals("b", lb.getName());
        assertSame(server, lb.getBase());
        assertSame(op, msg.getOperation());
        assertEquals("p", msg.getArgument());
        assertSame(a.getModel(), msg.getSource());
        assertSame(lb, msg.getTarget());
        assertEquals(2, frag.getInteractionOperands().length);
        assertEquals("x > 1", o2.getGuard());
        assertEquals(2, o2.getLifelines().length);
        assertSame(lb, ((IStateInvariant) inv.getModel()).getContainer());
        assertSame(other, u.getSequenceDiagram());
        assertEquals("q", u.getArgument());
        // b's fragments come in y order: hello at 100, the fragment at 150, the invariant at 300,
        // the use at 350 and late at 450.
        assertArrayEquals(new INamedElement[] { msg, frag, (INamedElement) inv.getModel(), u, late }, lb.getFragments());
    }

    @Test
    public void messagesAndFragmentsGoToTheOperandTheyAreDrawnIn() throws Exception {
        begin();
        ed.createSequenceDiagram(accessor.getProject(), "Purchase");
        INodePresentation cust = ed.createLifeline("cust", 0);
        INodePresentation shop = ed.createLifeline("shop", 200);
        ICombinedFragment alt = (ICombinedFragment) ed.createCombinedFragment("alt", "alt", new Point2D.Double(-20, 150), 500, 120).getModel();
        alt.addInteractionOperand("", "else");
        // the operands' bands are 150..210 and 210..270
        IMessage reserve = (IMessage) ed.createMessage("reserve", cust, shop, 180).getModel();
        IMessage apologise = (IMessage) ed.createMessage("apologise", shop, cust, 220).getModel();
        // This fragment spans 235..265, wholly inside the second band.
        INamedElement opt = (INamedElement) ed.createCombinedFragment("opt", "opt", new Point2D.Double(-10, 235), 480, 30).getModel();
        end();
        IInteractionOperand[] operands = alt.getInteractionOperands();
        assertArrayEquals(new IMessage[] { reserve }, operands[0].getMessages());
        assertArrayEquals(new IMessage[] { apologise }, operands[1].getMessages());
        // In the second operand, cust sees apologise at 220 and then opt at 235.
        assertArrayEquals(new INamedElement[] { apologise, opt }, ((ILifeline) cust.getModel()).getFragments(operands[1]));
    }

    @Test
    public void interactionRules() throws Exception {
        begin();
        IClass server = me.createClass(accessor.getProject(), "Server");
        IOperation foreign = me.createOperation(me.createClass(accessor.getProject(), "X"), "no", "void");
        ISequenceDiagram d = ed.createSequenceDiagram(accessor.getProject(), "talk");
        // Made only so that the name "sub" is taken when the interaction is renamed below.
        new SequenceDiagramEditorImpl().createSequenceDiagram(accessor.getProject(), "sub");
        INodePresentation a = ed.createLifeline("a", 0);
        INodePresentation b = ed.createLifeline("b", 200);
        ILinkPresentation m = ed.createMessage("hello", a, b, 100);
        // The reply to m, used below to show that a reply message takes no argument.
        IMessage reply = (IMessage) ed.createReturnMessage("r", m).getModel();
        ICombinedFragment frag = (ICombinedFragment) ed.createCombinedFragment("cf", "alt", new Point2D.Double(-20, 150), 300, 100).getModel();
        IInteractionUse u = (IInteractionUse) ed.createInteractionUse("ref", "", null, new Point2D.Double(-20, 350), 300, 50).getModel();
        IInteraction in = d.getInteraction();
        ILifeline lb = (ILifeline) b.getModel();
        // The interaction's name follows its diagram's ("talk" above), and "sub" already belongs
        // to another interaction.
        assertCode("nameDoubleError", () -> in.setName("sub"));
        assertCode("parameterError", () -> in.setArgument(null));
        // A use case is refused as a lifeline's base, while the next line shows a class is taken.
        assertCode("illegalModelType", () -> lb.setBase(new UseCaseModelEditorImpl().createUseCase(accessor.getProject(), "U")));
        lb.setBase(server);
        // the operation must belong to the receiver's class; a reply takes none
        assertCode("parameterError", () -> ((IMessage) m.getModel()).setOperation(foreign));
        assertCode("illegalModelType", () -> reply.setArgument("x"));
        // operators: unknown ones are refused, single-operand ones keep the first operand only
        assertCode("parameterError", () -> frag.setInteractionOperator("bogus"));
        frag.addInteractionOperand("o2", "");
        frag.setInteractionOperator("loop");
        assertTrue(frag.isLoop());
        assertEquals(1, frag.getInteractionOperands().length);
        // loop keeps only one operand, so adding a second is refused, and the next line shows the
        // last operand cannot be removed.
        assertCode("invalidTarget", () -> frag.addInteractionOperand("o3", ""));
        assertCode("parameterError", () -> frag.removeInteractionOperand(frag.getInteractionOperands()[0]));
        // An interaction use cannot refer to its own diagram.
        assertCode("sameDiagramError", () -> u.setSequenceDiagram(d));
        end();
        // No transaction is open after end(), so these edits are refused, and the values below are
        // the ones the committed edits left.
        assertCode("badTransaction", () -> in.setArgument("z"));
        assertCode("badTransaction", () -> lb.setBase(null));
        assertCode("badTransaction", () -> in.setName("w"));
        assertEquals("", in.getArgument());
        assertSame(server, lb.getBase());
        assertEquals("talk", in.getName());
        assertNull(((IMessage) m.getModel()).getOperation());
        // The self reference was refused, so the use still refers to no diagram.
        assertNull(u.getSequenceDiagram());
    }
}
