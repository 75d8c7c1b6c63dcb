/*
 * A named activity node with its incoming and outgoing flows.
 */
package com.fenralia.jude.api.inf.model;

public interface IActivityNode extends INamedElement {
    IFlow[] getIncomings();
    IFlow[] getOutgoings();
}
