/*
 * Unchecked exception whose only content is the message given to it.
 */
package app.diagram;

/**
 * Thrown by the tool when a project file's model version cannot be read.
 */
public class IncompatibleModelException extends RuntimeException {

    public IncompatibleModelException(String message) {
        super(message);
    }
}
