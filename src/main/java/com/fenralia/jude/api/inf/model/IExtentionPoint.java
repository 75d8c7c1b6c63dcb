/*
 * An extension point of a use case; it adds nothing to INamedElement.
 */
package com.fenralia.jude.api.inf.model;

public interface IExtentionPoint extends INamedElement {
}
