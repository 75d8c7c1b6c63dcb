/*
 * Reads and adds a state's internal transitions, always through the region that contains the
 * state. Reading filters that region's transitions by kind and source. Adding creates the
 * transition in that region, marks it internal, points both ends at the state, and then fills
 * event, guard and action through TransitionUtil.
 */
package app.diagram;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.TransitionKind;

/**
 * Internal transitions of a state: transitions of kind internal from the state to itself, owned by
 * the region that contains the state.
 */
public class StateUtil {

    public static EList<Transition> getInternalTransitions(State state) {
        EList<Transition> result = new BasicEList<>();
        // A state outside any region has none. The result is a new list, so changing it leaves the
        // model untouched.
        if (state.getContainer() != null) {
            for (Transition transition : state.getContainer().getTransitions()) {
                if (transition.getKind() == TransitionKind.INTERNAL_LITERAL && transition.getSource() == state) {
                    result.add(transition);
                }
            }
        }
        return result;
    }

    /** Adds an internal transition "event[guard]/action"; empty parts are left unset. */
    public static void addInternalTransition(State state, String guard, String event, String action) {
        // The transaction check runs first, so nothing is created without one. The state must lie
        // in a region, because getContainer is used unchecked.
        TransitionUtil.checkTransaction(state);
        Transition transition = state.getContainer().createTransition(null);
        transition.setKind(TransitionKind.INTERNAL_LITERAL);
        transition.setSource(state);
        transition.setTarget(state);
        TransitionUtil.setEvent(transition, event);
        TransitionUtil.setGuard(transition, guard);
        TransitionUtil.setAction(transition, action);
    }
}
