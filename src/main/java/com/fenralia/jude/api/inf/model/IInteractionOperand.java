/*
 * One operand of a combined fragment, with a guard string that can be set and the lifelines and
 * messages it covers.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IInteractionOperand extends INamedElement {
    String getGuard();
    ILifeline[] getLifelines();
    IMessage[] getMessages();
    void setGuard(String guard) throws InvalidEditingException;
}
