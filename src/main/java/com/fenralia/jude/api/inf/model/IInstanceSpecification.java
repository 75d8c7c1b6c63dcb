/*
 * An instance of a class. Its classifier can be set, and its slots are read either all at once or
 * by name. getContainer and getContainers narrow the IElement versions, so they return instances
 * instead of general elements.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IInstanceSpecification extends INamedElement {
    IClass getClassifier();
    void setClassifier(IClass classifier) throws InvalidEditingException;
    ILinkEnd[] getLinkEnds();
    ISlot[] getAllSlots();
    ISlot getSlot(String name);
    IInstanceSpecification[] getAllResidents();
    IInstanceSpecification getContainer();
    IInstanceSpecification[] getContainers();
}
