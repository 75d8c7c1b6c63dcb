/*
 * Turns a false precondition into the parameterError exception. The message is the same for every
 * call and does not include the name argument.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

/**
 * Argument checks of the editors.
 */
public class ParameterChecker {

    /** Refuses the argument {@code name} with parameterError when {@code valid} is false. */
    public static void checkParameter(boolean valid, String name) throws InvalidEditingException {
        if (!valid) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
    }
}
