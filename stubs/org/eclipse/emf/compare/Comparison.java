// Stand-in for the modelling tool's core: EMF Compare's comparison result, which is not served.
package org.eclipse.emf.compare;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Unlike EMF Compare, where getDifferences returns an EList<Diff> of every detected difference,
 * this stub returns model elements.
 */
public interface Comparison extends EObject {
    /** The elements of the right side that the left side lacks, each with what it contains. */
    EList<EObject> getDifferences();
}
