/*
 * A link between instances: its member ends and the association it belongs to, which can be set.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface ILink extends INamedElement {
    ILinkEnd[] getMemberEnds();
    IAssociation getAssociation();
    void setAssociation(IAssociation association) throws InvalidEditingException;
}
