/*
 * Holds the two resource sets of a comparison and reads them lazily. The constructor only stores
 * the suppliers, and load() calls them, left first, then right. getLeft and getRight return
 * whatever load last stored, so they return null until load has run. If the right supplier throws,
 * left has already been replaced.
 */
package app.diagram;

import java.util.function.Supplier;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.compare.scope.IComparisonScope;
import org.eclipse.emf.ecore.resource.ResourceSet;

/** The current project (left) compared with another project (right); load() reads both sides. */
public class ProjectComparisonScope implements IComparisonScope {
    /**
     * Both suppliers are read only by load, and every load call reads them again and replaces both
     * sets.
     */
    private final Supplier<ResourceSet> leftSource;
    private final Supplier<ResourceSet> rightSource;
    private ResourceSet left;
    private ResourceSet right;

    ProjectComparisonScope(Supplier<ResourceSet> leftSource, Supplier<ResourceSet> rightSource) {
        this.leftSource = leftSource;
        this.rightSource = rightSource;
    }

    /** Throws when a side cannot be read, e.g. a missing project file. */
    public void load(IProgressMonitor monitor) {
        left = leftSource.get();
        right = rightSource.get();
    }

    @Override
    public Notifier getLeft() {
        return left;
    }

    @Override
    public Notifier getRight() {
        return right;
    }
}
