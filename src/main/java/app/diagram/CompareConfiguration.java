package app.diagram;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.scope.IComparisonScope;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Builds the comparison of two projects. EMF Compare is not part of the stand-in, so a comparison
 * finds no differences.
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
            return new Result();
        }
    }

    static class Result extends MinimalEObjectImpl.Container implements Comparison {
    }
}
