/*
 * An object node in an activity, based on a class. Its state, ordering, upper bound, effect and
 * stream are strings, while control and exception are booleans. Each has a getter and a setter
 * that can throw InvalidEditingException. IPin extends it, so pins share all of these.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IObjectNode extends IActivityNode {
    String getInState();
    void setInState(String state) throws InvalidEditingException;
    IClass getBase();
    void setBase(IClass base) throws InvalidEditingException;
    String getOrdering();
    void setOrdering(String ordering) throws InvalidEditingException;
    String getUpperBound();
    void setUpperBound(String upperBound) throws InvalidEditingException;
    boolean isControl();
    void setControl(boolean isControl) throws InvalidEditingException;
    String getEffect();
    void setEffect(String effect) throws InvalidEditingException;
    boolean isException();
    void setException(boolean isException) throws InvalidEditingException;
    String getStream();
    void setStream(String stream) throws InvalidEditingException;
}
