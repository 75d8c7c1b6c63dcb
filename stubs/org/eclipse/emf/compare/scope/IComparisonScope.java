// Stand-in for the modelling tool's core: EMF Compare's comparison scope, which is not served.
package org.eclipse.emf.compare.scope;

import org.eclipse.emf.common.notify.Notifier;

public interface IComparisonScope {
    /** The side that is merged into. */
    Notifier getLeft();

    /** The side that is compared with it. */
    Notifier getRight();
}
