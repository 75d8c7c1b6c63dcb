// Stand-in for the modelling tool's core: EMF Compare's comparison result, which is not served.
package org.eclipse.emf.compare;

import org.eclipse.emf.ecore.EObject;

public interface Comparison extends EObject {
}
