/*
 * An interaction with an argument string, gates, lifelines and messages; only the argument can be
 * set.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IInteraction extends INamedElement {
    String getArgument();
    IGate[] getGates();
    ILifeline[] getLifelines();
    IMessage[] getMessages();
    void setArgument(String argument) throws InvalidEditingException;
}
