/*
 * A package, giving the named elements it owns; IModel and ISubsystem build on it.
 */
package com.fenralia.jude.api.inf.model;

public interface IPackage extends INamedElement {
    INamedElement[] getOwnedElements();
}
