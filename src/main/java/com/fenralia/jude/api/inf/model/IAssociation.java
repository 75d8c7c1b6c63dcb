/*
 * A named association with its attributes and member ends.
 */
package com.fenralia.jude.api.inf.model;

public interface IAssociation extends INamedElement {
    IAttribute[] getAttributes();
    IAttribute[] getMemberEnds();
}
