/*
 * A connector between parts or ports. Its type is an association, the only thing that can be set
 * here; its parts, parts with port, ports and information flows are read as arrays.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IConnector extends INamedElement {
    IAssociation getType();
    IAttribute[] getParts();
    IAttribute[] getPartsWithPort();
    IPort[] getPorts();
    void setType(IAssociation type) throws InvalidEditingException;
    IInformationFlow[] getInformationFlows();
}
