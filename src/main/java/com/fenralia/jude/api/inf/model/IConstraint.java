/*
 * A constraint: a specification string over the elements it constrains, which are read but not set
 * here.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IConstraint extends INamedElement {
    IElement[] getConstrainedElement();
    String getSpecification();
    void setSpecification(String specification) throws InvalidEditingException;
}
