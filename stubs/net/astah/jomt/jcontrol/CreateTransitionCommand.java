// Stand-in for the modelling tool's core: draws a new transition between two state vertices.
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.FinalState;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.PseudostateKind;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Vertex;

public class CreateTransitionCommand extends CreateRelationCommand {
    /** Null when the transition may be drawn, else the key of the message refusing it. */
    public String aRu() {
        EObject s = getSourceElement();
        EObject t = getTargetElement();
        if (t instanceof Pseudostate && ((Pseudostate) t).getKind() == PseudostateKind.INITIAL_LITERAL) {
            return "invalid_initial_state_transition.message";
        }
        if (s instanceof FinalState) {
            return "invalid_final_transition.message";
        }
        return s instanceof Vertex && t instanceof Vertex ? null : "invalid_transition.message";
    }

    /** Runs in the given session. */
    public void w(Object session) {
        execute();
    }

    @Override
    protected EObject relate(EObject source, EObject target) {
        Transition t = ((Vertex) source).getContainer().createTransition(null);
        t.setSource((Vertex) source);
        t.setTarget((Vertex) target);
        return t;
    }
}
