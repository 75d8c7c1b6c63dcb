/*
 * Exercises the state machine diagram editor through whole edit sessions. Each test opens a
 * transaction with begin(), builds states, pseudostates, regions and transitions through one
 * StateChartDiagramEditor, closes with end(), then reads the model and presentations back. That
 * editor draws on the diagram it last created. Each assertCode case expects a call to be refused
 * with the given key and to leave no trace, which the final counts check. Placement matters: a
 * point inside an existing node's box either nests the new node there or is refused, so several
 * states are first widened to 200 by 200.
 */
package app.diagram;

import static org.junit.Assert.*;

import com.fenralia.jude.api.inf.model.*;
import com.fenralia.jude.api.inf.presentation.*;

import java.awt.geom.Point2D;
import java.util.*;

import org.junit.Test;

public class BehaviorDiagramStateTest extends ApiTestBase {

    /**
     * Shorthand for the diagram positions the tests pass to the editor.
     */
    static Point2D p(double x, double y) {
        return new Point2D.Double(x, y);
    }

    @Test
    public void stateMachineDiagram() throws Exception {
        begin();
        IClass c = new ModelEditor2().createClass(accessor.getProject(), "C");
        StateChartDiagramEditor ed = new StateChartDiagramEditor();
        IStateMachineDiagram d = ed.createStatemachineDiagram(c, "SM");
        // A separate editor makes SM2, so ed keeps SM as its target and every node below lands on
        // SM, as the presentation check after end() expects.
        IStateMachineDiagram d2 = new StateChartDiagramEditor().createStatemachineDiagram(c, "SM2");
        INodePresentation init = ed.createInitialPseudostate(null, p(10, 10));
        INodePresentation s = ed.createState("S", null, p(100, 100));
        // Once sized, S spans 100..300 on both axes, so (120, 120) later falls inside it and nests
        // there.
        s.setWidth(200);
        s.setHeight(200);
        ed.addRegion(s, true);
        ed.addRegion(s, false);
        IState st = (IState) s.getModel();
        assertEquals(2, st.getRegionSize());
        // Index 1 is the second of the two regions just added; valid indexes run from 0 to the
        // region count minus 1.
        ed.deleteRegion(s, 1);
        assertEquals(1, st.getRegionSize());
        INodePresentation inner = ed.createState("In", s, p(120, 120));
        INodePresentation t2 = ed.createState("T", null, p(400, 100));
        INodePresentation ch = ed.createChoicePseudostate(null, p(10, 300));
        INodePresentation j = ed.createJunctionPseudostate(null, p(60, 300));
        INodePresentation sh = ed.createShallowHistoryPseudostate(null, p(110, 300));
        // With t2 as parent, this history pseudostate is nested in T rather than placed at top
        // level.
        INodePresentation dh = ed.createDeepHistoryPseudostate(t2, p(410, 110));
        INodePresentation fin = ed.createFinalState(null, p(600, 10));
        INodePresentation sub = ed.createSubmachineState(null, d2, p(600, 300));
        ILinkPresentation tr = ed.createTransition(init, s);
        ed.createTransition(s, fin);
        // Moves T under S and In back to top level; the subvertex and parent assertions below
        // check both moves.
        ed.changeParentOfState(t2, s);
        ed.changeParentOfState(inner, null);
        end();

        Set<IPresentation> ps = new HashSet<>(Arrays.asList(d.getPresentations()));
        assertTrue(ps.containsAll(Arrays.asList(init, s, inner, t2, ch, j, sh, dh, fin, sub, tr)));
        assertEquals("S", st.getName());
        assertTrue(((IPseudostate) init.getModel()).isInitialPseudostate());
        assertTrue(((IPseudostate) ch.getModel()).isChoicePseudostate());
        assertTrue(((IPseudostate) j.getModel()).isJunctionPseudostate());
        assertTrue(((IPseudostate) sh.getModel()).isShallowHistoryPseudostate());
        assertTrue(((IPseudostate) dh.getModel()).isDeepHistoryPseudostate());
        assertTrue(fin.getModel() instanceof IFinalState);
        assertTrue(((IState) sub.getModel()).isSubmachineState());
        assertSame(init, tr.getSource());
        assertSame(s, tr.getTarget());
        assertSame(init.getModel(), ((ITransition) tr.getModel()).getSource());
        // Only the transition from S to the final state leaves S; the one from the initial
        // pseudostate enters it.
        assertEquals(1, st.getOutgoings().length);
        // In was moved out and T moved in, so T is S's only subvertex.
        assertEquals(Arrays.asList(t2.getModel()), Arrays.asList(st.getSubvertexes()));
        assertSame(s, t2.getParent());
        assertNull(inner.getParent());
        // Moved to top level, In is listed among the machine's own vertices.
        assertTrue(Arrays.asList(d.getStateMachine().getVertexes()).contains(inner.getModel()));
    }

    @Test
    public void submachineStateUsesTheDiagramsMachine() throws Exception {
        begin();
        IClass c = new ModelEditor2().createClass(accessor.getProject(), "Door");
        StateChartDiagramEditor ed = new StateChartDiagramEditor();
        ed.createStatemachineDiagram(c, "DoorStates");
        IStateMachineDiagram lock = new StateChartDiagramEditor().createStatemachineDiagram(c, "LockStates");
        IState sub = (IState) ed.createSubmachineState(null, lock, p(300, 300)).getModel();
        end();
        // The submachine state points at LockStates' machine, and that machine's getStates reports
        // this one state even though it was drawn on DoorStates.
        assertSame(lock.getStateMachine(), sub.getSubmachine());
        assertArrayEquals(new IState[] {sub}, lock.getStateMachine().getStates());
    }

    @Test
    public void verticesInAStateWithoutRegionGoToItsRegion() throws Exception {
        begin();
        StateChartDiagramEditor ed = new StateChartDiagramEditor();
        // Here the diagram is owned by the project, and no addRegion call is made on either state.
        ed.createStatemachineDiagram(accessor.getProject(), "DoorStates");
        INodePresentation locked = ed.createState("Locked", null, p(100, 100));
        INodePresentation opened = ed.createState("Opened", null, p(400, 100));
        for (INodePresentation s : Arrays.asList(locked, opened)) {
            s.setWidth(200);
            s.setHeight(200);
        }
        // Even with no region added, the history lands in Locked, and its container reads back as
        // the state itself.
        IPseudostate h = (IPseudostate) ed.createDeepHistoryPseudostate(locked, p(150, 150)).getModel();
        INodePresentation j = ed.createJunctionPseudostate(opened, p(450, 150));
        // Locked already holds a history pseudostate, so a second one there is refused.
        assertCode("duplicatedHistory", () -> ed.createDeepHistoryPseudostate(locked, p(200, 200)));
        end();
        assertSame(locked.getModel(), h.getContainer());
        assertArrayEquals(new IVertex[] {(IVertex) j.getModel()}, ((IState) opened.getModel()).getSubvertexes());
    }

    @Test
    public void stateMovesIntoAStateWithoutRegion() throws Exception {
        begin();
        StateChartDiagramEditor ed = new StateChartDiagramEditor();
        ed.createStatemachineDiagram(accessor.getProject(), "DoorStates");
        INodePresentation closed = ed.createState("Closed", null, p(100, 100));
        closed.setWidth(200);
        closed.setHeight(200);
        // Ajar is placed at 400, outside Closed's 100..300 box, so it starts at top level and only
        // the explicit move nests it.
        INodePresentation ajar = ed.createState("Ajar", null, p(400, 100));
        ed.changeParentOfState(ajar, closed);
        end();
        assertArrayEquals(new IVertex[] {(IVertex) ajar.getModel()}, ((IState) closed.getModel()).getSubvertexes());
    }

    @Test
    public void stateRules() throws Exception {
        begin();
        IClass c = new ModelEditor2().createClass(accessor.getProject(), "C");
        IAttribute at = new ModelEditor2().createAttribute(c, "at", c);
        StateChartDiagramEditor ed = new StateChartDiagramEditor();
        // This editor has made no diagram yet, so it has nowhere to draw.
        assertCode("noTargetDiagram", () -> ed.createState("X", null, p(0, 0)));
        // An attribute cannot own a state machine diagram, unlike the class.
        assertCode("invalidOwner", () -> ed.createStatemachineDiagram(at, "D"));
        IStateMachineDiagram d = ed.createStatemachineDiagram(c, "SM");
        assertCode("nameDoubleError", () -> ed.createStatemachineDiagram(c, "SM"));
        INodePresentation s = ed.createState("S", null, p(100, 100));
        s.setWidth(200);
        s.setHeight(200);
        INodePresentation in = ed.createState("In", s, p(120, 120));
        assertEquals(1, ((IState) s.getModel()).getRegionSize());
        INodePresentation fin = ed.createFinalState(null, p(600, 10));
        INodePresentation init = ed.createInitialPseudostate(null, p(10, 10));
        INodePresentation ch = ed.createChoicePseudostate(null, p(10, 500));
        // (150, 150) lies inside S's box but no parent is given, so the position clashes.
        assertCode("locationError", () -> ed.createState("X", null, p(150, 150)));
        // With S as parent the point must lie inside S, and (50, 50) is left of and above its
        // 100..300 box.
        assertCode("outOfContainer", () -> ed.createState("X", s, p(50, 50)));
        // A final state takes no children.
        assertCode("invalidParent", () -> ed.createState("X", fin, p(605, 15)));
        // Moving S under its own child would make a cycle.
        assertCode("invalidParent", () -> ed.changeParentOfState(s, in));
        ed.createShallowHistoryPseudostate(null, p(500, 500));
        // Only one history pseudostate is allowed per container, whether shallow or deep.
        assertCode("duplicatedHistory", () -> ed.createDeepHistoryPseudostate(null, p(550, 500)));
        assertCode("invalidTarget", () -> ed.createTransition(s, init));
        assertCode("invalidSource", () -> ed.createTransition(fin, s));
        // A pseudostate cannot loop to itself, while the next line shows that a state can.
        assertCode("selfRelationError", () -> ed.createTransition(ch, ch));
        ed.createTransition(s, s);
        // getRegionSize is one past the last valid index, so it is out of range.
        assertCode("parameterError", () -> ed.deleteRegion(s, ((IState) s.getModel()).getRegionSize()));
        assertCode("sameDiagramError", () -> ed.createSubmachineState(null, d, p(700, 700)));
        StateChartDiagramEditor other = new StateChartDiagramEditor();
        other.createStatemachineDiagram(c, "SM2");
        INodePresentation o = other.createState("O", null, p(0, 0));
        // Source and target must be on the same diagram, and o lives on SM2.
        assertCode("invalidDiagram", () -> ed.createTransition(s, o));
        INodePresentation sm = ed.createSubmachineState(null, (IStateMachineDiagram) other.getDiagram(), p(800, 800));
        sm.setWidth(100);
        sm.setHeight(100);
        // A submachine state cannot contain vertices.
        assertCode("invalidParent", () -> ed.changeParentOfState(ch, sm));
        end();
        // The 8 are S, In, the final state, the initial, choice and shallow history pseudostates,
        // the self transition on S and the submachine state; refused calls added nothing.
        assertEquals(8, d.getPresentations().length);
        assertNull(ch.getParent());
    }

    @Test
    public void stateNeedsTransaction() throws Exception {
        begin();
        IClass c = new ModelEditor2().createClass(accessor.getProject(), "C");
        StateChartDiagramEditor ed = new StateChartDiagramEditor();
        IStateMachineDiagram d = ed.createStatemachineDiagram(c, "SM");
        INodePresentation s = ed.createState("S", null, p(100, 100));
        s.setWidth(200);
        s.setHeight(200);
        INodePresentation t = ed.createState("T", null, p(400, 100));
        end();
        // After end() no transaction is open, so every edit below is refused.
        assertCode("badTransaction", () -> ed.createStatemachineDiagram(c, "SM2"));
        assertCode("badTransaction", () -> ed.createState("X", null, p(0, 0)));
        assertCode("badTransaction", () -> ed.createFinalState(null, p(0, 0)));
        assertCode("badTransaction", () -> ed.createChoicePseudostate(null, p(0, 0)));
        assertCode("badTransaction", () -> ed.createTransition(s, t));
        assertCode("badTransaction", () -> ed.addRegion(s, true));
        assertCode("badTransaction", () -> ed.changeParentOfState(t, s));
        // Only S and T remain: the refused transition, region and move left no trace, and C still
        // has just SM.
        assertEquals(2, d.getPresentations().length);
        assertEquals(0, ((IState) s.getModel()).getRegionSize());
        assertEquals(1, c.getDiagrams().length);
    }
}
