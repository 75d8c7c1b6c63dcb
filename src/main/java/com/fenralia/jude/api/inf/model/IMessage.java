/*
 * A message in an interaction, sent from a source element to a target element. It may call an
 * operation and carries argument, guard, index and return strings. getActivator ties it to the
 * message that activated it, while getPredecessor and getSuccessor give its neighbours in order.
 * Synchronous, asynchronous, return, create and destroy are read as flags, and of those only
 * asynchronous can be set.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IMessage extends INamedElement {
    String getArgument();
    String getGuard();
    String getIndex();
    IOperation getOperation();
    INamedElement getSource();
    INamedElement getTarget();
    IMessage getActivator();
    IMessage getPredecessor();
    IMessage getSuccessor();
    boolean isAsynchronous();
    boolean isSynchronous();
    boolean isReturnMessage();
    String getReturnValue();
    String getReturnValueVariable();
    void setAsynchronous(boolean asynchronous) throws InvalidEditingException;
    void setOperation(IOperation operation) throws InvalidEditingException;
    void setArgument(String argument) throws InvalidEditingException;
    void setReturnValue(String returnValue) throws InvalidEditingException;
    void setReturnValueVariable(String returnValueVariable) throws InvalidEditingException;
    void setGuard(String guard) throws InvalidEditingException;
    boolean isCreateMessage();
    boolean isDestroyMessage();
}
