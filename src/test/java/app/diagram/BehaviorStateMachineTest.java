/*
 * Checks the properties of states and transitions in a state machine: entry, do and exit
 * behaviours, events, guards, actions and internal transitions. It also checks how a transition's
 * name is built from its parts as event[guard]/action, and how region-indexed reads behave on
 * nested states. Edits must be refused when no transaction is open or when the resource is
 * read-only, using makeReadOnly from the use case test.
 */
package app.diagram;

import static app.diagram.BehaviorUseCaseTest.makeReadOnly;
import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;
import java.awt.geom.Point2D;
import org.junit.Test;

public class BehaviorStateMachineTest extends ApiTestBase {
    private final StateChartDiagramEditor ed = new StateChartDiagramEditor();

    private static Point2D at(double x, double y) {
        return new Point2D.Double(x, y);
    }

    @Test
    public void buildsStateMachineAndEditsStatesAndTransitions() throws Exception {
        begin();
        IStateMachineDiagram d = ed.createStatemachineDiagram(accessor.getProject(), "life");
        INodePresentation init = ed.createInitialPseudostate(null, at(10, 10));
        INodePresentation idle = ed.createState("Idle", null, at(100, 10));
        INodePresentation fin = ed.createFinalState(null, at(300, 10));
        // The first transition leaves the initial pseudostate and enters Idle, so it later appears
        // among Idle's incomings.
        ITransition t1 = (ITransition) ed.createTransition(init, idle).getModel();
        ITransition t = (ITransition) ed.createTransition(idle, fin).getModel();
        t.setEvent("stop");
        t.setGuard("ready");
        t.setAction("log");
        IState s = (IState) idle.getModel();
        s.setEntry("in");
        s.setDoActivity("work");
        s.setExit("out");
        end();
        IStateMachine sm = d.getStateMachine();
        assertEquals("life", sm.getName());
        assertSame(d, sm.getStateMachineDiagram());
        assertEquals(3, sm.getVertexes().length);
        // Transitions come back in creation order.
        assertArrayEquals(new ITransition[] { t1, t }, sm.getTransitions());
        assertTrue(((IPseudostate) init.getModel()).isInitialPseudostate());
        assertTrue(fin.getModel() instanceof IFinalState);
        assertEquals("Idle", s.getName());
        assertEquals("in", s.getEntry());
        assertEquals("work", s.getDoActivity());
        assertEquals("out", s.getExit());
        assertEquals("stop", t.getEvent());
        assertEquals("ready", t.getGuard());
        assertEquals("log", t.getAction());
        // The name is assembled from event, guard and action; with only an action it reads "/a",
        // and with none it is empty, as the later tests show.
        assertEquals("stop[ready]/log", t.getName());
        assertSame(s, t.getSource());
        assertSame(fin.getModel(), t.getTarget());
        assertArrayEquals(new ITransition[] { t }, s.getOutgoings());
        assertArrayEquals(new ITransition[] { t1 }, s.getIncomings());
    }

    @Test
    public void stateAndTransitionRules() throws Exception {
        begin();
        IStateMachineDiagram d = ed.createStatemachineDiagram(accessor.getProject(), "m");
        new StateChartDiagramEditor().createStatemachineDiagram(accessor.getProject(), "other");
        INodePresentation outer = ed.createState("Outer", null, at(100, 100));
        // Outer's 100..300 box holds both A at 120 and B at 220.
        outer.setWidth(200);
        outer.setHeight(200);
        INodePresentation a = ed.createState("A", outer, at(120, 120));
        INodePresentation b = ed.createState("B", outer, at(220, 220));
        ITransition inner = (ITransition) ed.createTransition(a, b).getModel();
        IState s = (IState) a.getModel();
        // internal transitions need at least one part, and read back as their label
        assertCode("parameterError", () -> s.addInternalTransition("", null, ""));
        // The arguments are guard, event and action, which is why this reads back as e[g] with no
        // action part.
        s.addInternalTransition("g", "e", null);
        assertEquals("e[g]", s.getInternalTransitions()[0].getName());
        s.deleteAllInternalTransitions();
        assertEquals(0, s.getInternalTransitions().length);
        // null or empty removes a behaviour or a transition part
        s.setEntry("x");
        s.setEntry(null);
        // Removing the entry leaves an empty string, not null.
        assertEquals("", s.getEntry());
        inner.setGuard("g");
        inner.setAction("a");
        inner.setGuard("");
        assertEquals("", inner.getGuard());
        assertEquals("/a", inner.getName());
        // a guard without a specification reads as empty
        ((org.eclipse.uml2.uml.Transition) ((ModelElementAdapter) inner).getModelElement()).createGuard("g");
        assertEquals("", inner.getGuard());
        // the machine's name is unique among its owner's members
        assertCode("nameDoubleError", () -> d.getStateMachine().setName("other"));
        end();
        IState o = (IState) outer.getModel();
        assertEquals(1, o.getRegionSize());
        // Region 0 holds A and B. Index 1 does not exist and is refused with illegalParameter
        // through InvalidUsingException, not as an editing error.
        assertEquals(2, o.getSubvertexes(0).length);
        try {
            o.getSubvertexes(1);
            fail();
        } catch (InvalidUsingException e) {
            assertEquals("illegalParameter", e.getKey());
        }
        // A holds nothing, and reading its region 0 gives an empty array rather than a refusal.
        assertEquals(0, s.getSubvertexes(0).length);
        // only the top region's vertices, but the transitions of nested states too
        assertEquals(1, d.getStateMachine().getVertexes().length);
        assertArrayEquals(new ITransition[] { inner }, d.getStateMachine().getTransitions());
        assertEquals("m", d.getStateMachine().getName());
    }

    @Test
    public void refusesEditsWithoutTransactionOrOnReadOnlyModel() throws Exception {
        begin();
        ed.createStatemachineDiagram(accessor.getProject(), "m");
        INodePresentation a = ed.createState("A", null, at(100, 10));
        INodePresentation b = ed.createState("B", null, at(300, 10));
        ITransition t = (ITransition) ed.createTransition(a, b).getModel();
        IState s = (IState) a.getModel();
        end();
        // end() closed the transaction, so these edits are refused.
        assertCode("badTransaction", () -> t.setEvent("e"));
        assertCode("badTransaction", () -> t.setAction("x"));
        assertCode("badTransaction", () -> s.addInternalTransition("g", "e", "a"));
        try {
            s.setEntry("in");
            fail();
        } catch (InvalidEditingException e) {
            // Besides a key, the entry setter's refusal carries this message text.
            assertEquals("Transaction should be set.", e.getMessage());
        }
        assertEquals("", t.getName());
        assertEquals(0, s.getInternalTransitions().length);
        assertEquals("", s.getEntry());
        // Marks the whole resource of S read-only; the guard edit on t is refused as well, so t
        // sits in the same resource.
        makeReadOnly(s);
        begin();
        // A transaction is open, yet the read-only mark still refuses the edit.
        assertCode("readOnly", () -> s.setEntry("in"));
        assertCode("readOnly", () -> t.setGuard("g"));
        assertCode("readOnly", () -> s.addInternalTransition("g", "e", "a"));
        end();
        assertEquals("", t.getGuard());
    }
}
