/*
 * A link between lifelines; it adds nothing to INamedElement.
 */
package com.fenralia.jude.api.inf.model;

public interface ILifelineLink extends INamedElement {
}
