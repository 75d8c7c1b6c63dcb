// Stand-in for the modelling tool's core: EMF Compare's comparison scope, which is not served.
package org.eclipse.emf.compare.scope;

public interface IComparisonScope {
}
