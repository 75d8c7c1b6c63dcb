/*
 * Reads a behavior's text for display: only opaque behaviors have bodies, and any bodies after the
 * first are ignored.
 */
package app.diagram;

import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.OpaqueBehavior;

/**
 * Behavior text.
 */
public class BehaviorUtil {

    /** The first body of an opaque behavior; "" when it has none or is another kind of behavior. */
    public static String getBody(Behavior behavior) {
        return behavior instanceof OpaqueBehavior && !((OpaqueBehavior) behavior).getBodies().isEmpty()
                ? ((OpaqueBehavior) behavior).getBodies().get(0) : "";
    }
}
