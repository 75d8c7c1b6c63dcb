// Stand-in for the modelling tool's core: the job that merges a compared project.
package net.astah.jomt.jview;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class MergeJobs {
    /** The stand-in's comparison finds no differences, so the job has nothing to merge. */
    public static Job createMergeJob(TransactionalEditingDomain domain, Comparison comparison, boolean showResults) {
        return new Job("merge") {
            @Override
            protected IStatus run(IProgressMonitor monitor) {
                return Status.OK_STATUS;
            }
        };
    }
}
