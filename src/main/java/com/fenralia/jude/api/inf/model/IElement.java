/*
 * Gives what every model element has: an id, its owner and containers, its stereotypes, a
 * read-only flag and the presentations that show it. Of these, only getPresentations declares a
 * checked exception.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.presentation.IPresentation;

/** A model element. */
public interface IElement extends IEntity {
    String getId();
    IElement getOwner();
    IElement getContainer();
    IElement[] getContainers();
    boolean isReadOnly();
    String[] getStereotypes();
    IPresentation[] getPresentations() throws InvalidUsingException;
}
