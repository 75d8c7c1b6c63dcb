/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package app.diagram;

/**
 * Thrown by the tool when an element of the wrong kind is given, e.g. as a diagram's owner.
 */
public class InvalidModelTypeException extends RuntimeException {

    public InvalidModelTypeException(String message) {
        super(message);
    }
}
