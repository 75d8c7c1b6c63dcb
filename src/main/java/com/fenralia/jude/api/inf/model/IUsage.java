/*
 * A usage from a client element to a supplier element; both ends are only read here.
 */
package com.fenralia.jude.api.inf.model;

public interface IUsage extends INamedElement {
    INamedElement getSupplier();
    INamedElement getClient();
}
