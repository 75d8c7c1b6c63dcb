/*
 * A transition between two vertexes carrying guard, event and action strings. The strings can be
 * set, but the source and target are only read here.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface ITransition extends INamedElement {
    IVertex getSource();
    IVertex getTarget();
    String getGuard();
    String getAction();
    String getEvent();
    void setAction(String action) throws InvalidEditingException;
    void setEvent(String event) throws InvalidEditingException;
    void setGuard(String guard) throws InvalidEditingException;
}
