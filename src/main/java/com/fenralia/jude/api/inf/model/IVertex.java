/*
 * A state machine vertex with its incoming and outgoing transitions; IState and IPseudostate build
 * on it.
 */
package com.fenralia.jude.api.inf.model;

public interface IVertex extends INamedElement {
    ITransition[] getIncomings();
    ITransition[] getOutgoings();
}
