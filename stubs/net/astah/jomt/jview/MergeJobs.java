// Stand-in for the modelling tool's core: the job that merges a compared project.
package net.astah.jomt.jview;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class MergeJobs {
    /** A job that copies the comparison's differences into the project of the domain, in one transaction. */
    public static Job createMergeJob(TransactionalEditingDomain domain, Comparison comparison, boolean showResults) {
        return new Job("merge") {
            @Override
            protected IStatus run(IProgressMonitor monitor) {
                domain.getCommandStack().execute(new RecordingCommand(domain) {
                    @Override
                    protected void doExecute() {
                        merge(domain.getResourceSet().getResources().get(0), comparison.getDifferences());
                    }
                });
                return Status.OK_STATUS;
            }
        };
    }

    /**
     * Copies each element, with its ids, into the counterpart of its owner (same id; root objects
     * of one kind match each other). References to elements the project has point to its own.
     */
    @SuppressWarnings("unchecked")
    private static void merge(Resource left, List<EObject> differences) {
        EcoreUtil.Copier copier = new EcoreUtil.Copier() {
            @Override
            public EObject get(Object key) {
                EObject copy = super.get(key);
                return copy != null ? copy : counterpart(left, (EObject) key);
            }
        };
        for (EObject o : differences) {
            EObject copy = copier.copy(o);
            EObject owner = o.eContainer();
            if (owner == null) {
                left.getContents().add(copy);
                continue;
            }
            EObject target = counterpart(left, owner);
            EReference feature = o.eContainmentFeature();
            if (feature.isMany()) {
                ((List<EObject>) target.eGet(feature)).add(copy);
            } else {
                target.eSet(feature, copy);
            }
        }
        copier.copyReferences();
        for (Map.Entry<EObject, EObject> e : copier.entrySet()) {
            ((XMLResource) left).setID(e.getValue(), id(e.getKey()));
        }
    }

    /** The project's element with the id of o; for a root object without one, the project's root of its kind. */
    private static EObject counterpart(Resource left, EObject o) {
        EObject same = left.getEObject(id(o));
        for (EObject root : left.getContents()) {
            if (same == null && o.eContainer() == null && root.eClass() == o.eClass()) {
                same = root;
            }
        }
        return same;
    }

    private static String id(EObject o) {
        return EcoreUtil.getURI(o).fragment();
    }
}
