/*
 * Reads an opaque action's text as its first body; any further bodies are ignored.
 */
package app.diagram;

import org.eclipse.uml2.uml.OpaqueAction;

/**
 * The text of an opaque action, its first body.
 */
public class OpaqueActionText {

    /** The first body; "" when there is none. */
    public static String getText(OpaqueAction action) {
        return action.getBodies().isEmpty() ? "" : action.getBodies().get(0);
    }
}
