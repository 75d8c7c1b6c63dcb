/*
 * A gate of an interaction; it adds nothing to INamedElement.
 */
package com.fenralia.jude.api.inf.model;

public interface IGate extends INamedElement {
}
