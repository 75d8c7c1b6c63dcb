// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

import java.util.Collections;
import java.util.List;

import org.eclipse.uml2.uml.CombinedFragment;

public interface CombinedFragmentPresentation extends LabelPresentation {
    /** One entry per operand separator: the height of the operand above it. */
    default List<Double> MD() {
        int n = aoi() instanceof CombinedFragment ? ((CombinedFragment) aoi()).getOperands().size() : 1;
        return Collections.nCopies(Math.max(n - 1, 0), getHeight() / Math.max(n, 1));
    }

    /** The height of operand i, counted from 1. */
    default double bK(int i) {
        return MD().get(i - 1);
    }
}
