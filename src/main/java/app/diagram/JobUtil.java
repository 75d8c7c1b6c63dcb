/*
 * Helpers around Eclipse jobs started through the API: a property key that marks such jobs, a
 * blocking join, and status logging by severity.
 */
package app.diagram;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.jobs.Job;
import org.slf4j.Logger;

/** Runs the tool's jobs for the API. */
public class JobUtil {
    /** Marks a job as started through the API. */
    public static final QualifiedName API_JOB = new QualifiedName("app.diagram", "apiJob");

    /** Blocks until the job has finished. */
    public static void join(Job job) throws InterruptedException {
        job.join();
    }

    /** Logs the status at its severity. */
    public static void logStatus(Logger logger, IStatus status) {
        // Errors and warnings are logged together with their exception; OK, INFO and CANCEL fall
        // through to debug, which writes the message alone.
        switch (status.getSeverity()) {
            case IStatus.ERROR:
                logger.error(status.getMessage(), status.getException());
                break;
            case IStatus.WARNING:
                logger.warn(status.getMessage(), status.getException());
                break;
            default:
                logger.debug(status.getMessage());
        }
    }
}
