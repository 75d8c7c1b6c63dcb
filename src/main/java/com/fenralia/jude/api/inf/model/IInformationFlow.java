/*
 * An information flow from a source element to a target element that conveys classes. The conveyed
 * classes are edited one at a time with add and remove, each able to throw
 * InvalidEditingException, and the flow can name the connector that realizes it.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IInformationFlow extends INamedElement {
    INamedElement getInformationSource();
    INamedElement getInformationTarget();
    IClass[] getConveyeds();
    IConnector getRealizingConnector();
    void addConveyed(IClass conveyed) throws InvalidEditingException;
    void removeConveyed(IClass conveyed) throws InvalidEditingException;
}
