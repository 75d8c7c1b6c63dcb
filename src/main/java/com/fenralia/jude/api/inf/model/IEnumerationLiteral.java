/*
 * An enumeration literal; it adds nothing to INamedElement.
 */
package com.fenralia.jude.api.inf.model;

public interface IEnumerationLiteral extends INamedElement {
}
