/*
 * Reads and writes the parts of a transition's label, each kept in a different UML structure. The
 * event is the first trigger's name, the guard is a constraint, and the action is an opaque
 * behavior body. Every setter first checks for a write transaction. It then removes the part when
 * the text is null or empty, or else creates the part on demand and updates it in place. StateUtil
 * builds internal transitions from these setters.
 */
package app.diagram;

import java.util.ArrayList;
import java.util.Objects;

import com.fenralia.jude.api.inf.exception.BadTransactionException;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.OpaqueBehavior;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * A transition's event (its first trigger's name), guard (its guard's specification) and action
 * (its effect, an opaque behavior's first body), and its label "event[guard]/action".
 */
public class TransitionUtil {

    /** "event[guard]/action", leaving out the parts that are empty, e.g. "[x > 0]" or "e/a". */
    public static String getLabel(Transition transition) {
        // Only the first trigger counts, and an unnamed one reads as empty.
        String event = transition.getTriggers().isEmpty() ? ""
                : Objects.toString(transition.getTriggers().get(0).getName(), "");
        String guard = transition.getGuard() == null ? "" : ConstraintFinder.getSpecification(transition.getGuard());
        String action = BehaviorUtil.getBody(transition.getEffect());
        // For example, event "e", guard "x>0" and action "a" give "e[x>0]/a". All three empty give
        // "".
        return event + (guard.isEmpty() ? "" : "[" + guard + "]") + (action.isEmpty() ? "" : "/" + action);
    }

    /** Names the first trigger, creating it; null or "" removes the triggers. */
    public static void setEvent(Transition transition, String event) {
        checkTransaction(transition);
        if (event == null || event.isEmpty()) {
            // The list is copied first, because destroy removes each trigger from the live list
            // being iterated.
            new ArrayList<>(transition.getTriggers()).forEach(Element::destroy);
        } else if (transition.getTriggers().isEmpty()) {
            transition.createTrigger(event);
        } else {
            // Triggers after the first are kept; only the first is renamed.
            transition.getTriggers().get(0).setName(event);
        }
    }

    /** Sets the guard's specification text, creating the guard; null or "" removes the guard. */
    public static void setGuard(Transition transition, String guard) {
        checkTransaction(transition);
        Constraint constraint = transition.getGuard();
        if (guard == null || guard.isEmpty()) {
            if (constraint != null) {
                constraint.destroy();
            }
            return;
        }
        if (constraint == null) {
            // The new guard is an unnamed constraint owned by the transition.
            constraint = transition.createGuard(null);
        }
        ConstraintFinder.setSpecification(constraint, guard);
    }

    /** Makes the effect an opaque behavior whose only body is the action; null or "" removes it. */
    public static void setAction(Transition transition, String action) {
        checkTransaction(transition);
        Behavior effect = transition.getEffect();
        if (action == null || action.isEmpty()) {
            if (effect != null) {
                effect.destroy();
            }
            return;
        }
        // An effect that is not an opaque behavior cannot hold body text, so it is destroyed and
        // replaced. An existing opaque behavior is reused, and its bodies are then cleared, so the
        // action ends up as the only body even if several were there.
        if (!(effect instanceof OpaqueBehavior)) {
            if (effect != null) {
                effect.destroy();
            }
            effect = transition.createEffect(null, UMLPackage.Literals.OPAQUE_BEHAVIOR);
        }
        ((OpaqueBehavior) effect).getBodies().clear();
        ((OpaqueBehavior) effect).getBodies().add(action);
    }

    /** Edits need the caller's write transaction; without one, BadTransactionException, before any change. */
    static void checkTransaction(Element element) {
        try {
            // The lower-level InvalidEditingException is turned into the API's
            // BadTransactionException, so callers only see that type.
            ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(element));
        } catch (InvalidEditingException e) {
            throw new BadTransactionException();
        }
    }
}
