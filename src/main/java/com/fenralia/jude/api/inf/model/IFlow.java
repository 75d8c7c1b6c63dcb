/*
 * A flow; it adds nothing to INamedElement.
 */
package com.fenralia.jude.api.inf.model;

public interface IFlow extends INamedElement {
}
