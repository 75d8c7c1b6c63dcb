/*
 * An activity node that exposes its input and output pins and an optional called activity, plus
 * flags telling which kind of action it is.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IAction extends IActivityNode {
    IActivity getCallingActivity();
    /**
     * setCallingActivity is the only setter here and may throw InvalidEditingException.
     */
    void setCallingActivity(IActivity activity) throws InvalidEditingException;
    boolean isCallBehaviorAction();
    IOutputPin[] getOutputs();
    IInputPin[] getInputs();
    boolean isSendSignalAction();
    boolean isAcceptEventAction();
    boolean isAcceptTimeEventAction();
    boolean isProcess();
    boolean isConnector();
}
