/*
 * Compares two projects and reports the elements of the right side that the left side does not
 * have. It collects the id of every left object, then walks the right side in content order. A
 * right object whose id is missing becomes a difference, and its subtree is pruned, so only the
 * topmost new element of each new branch is reported. The two root models always match each other.
 */
package app.diagram;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.scope.IComparisonScope;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Model;

/**
 * Builds the comparison of two projects. Elements are matched by id; the two projects' root
 * models match each other. A difference is an element of the right side whose id the left side
 * lacks (its contents come with it).
 */
public class CompareConfiguration {

    public Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Comparator build() {
            return new Comparator();
        }
    }

    public static class Comparator {
        public Comparison compare(IComparisonScope scope) {
            // Every EObject of the left resource set contributes its id; resources are skipped by
            // the instanceof test.
            Set<String> leftIds = new HashSet<String>();
            ((ResourceSet) scope.getLeft()).getAllContents().forEachRemaining(o -> {
                if (o instanceof EObject) {
                    leftIds.add(idOf((EObject) o));
                }
            });
            Result result = new Result();
            for (TreeIterator<Notifier> it = ((ResourceSet) scope.getRight()).getAllContents(); it.hasNext();) {
                Notifier o = it.next();
                // For example, with left ids {a, b} and right objects a and c, where c holds c1,
                // only c is reported. A root Model with no container is never reported, though its
                // contents are still visited.
                if (o instanceof EObject && !leftIds.contains(idOf((EObject) o))
                        && !(o instanceof Model && ((EObject) o).eContainer() == null)) {
                    result.differences.add((EObject) o);
                    // The contents of a new element are skipped, because they come with it.
                    it.prune();
                }
            }
            return result;
        }
    }

    /** The element's id within its project file. */
    private static String idOf(EObject o) {
        // The fragment of the object's URI, which identifies it within its resource.
        return EcoreUtil.getURI(o).fragment();
    }

    static class Result extends MinimalEObjectImpl.Container implements Comparison {
        /**
         * Filled by compare in the order the right side is walked.
         */
        private final EList<EObject> differences = new BasicEList<EObject>();

        @Override
        public EList<EObject> getDifferences() {
            return differences;
        }
    }
}
