/*
 * A port, an attribute with behavior and service flags and with the interfaces it provides and
 * requires. Only the two flags can be set.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IPort extends IAttribute {
    boolean isBehavior();
    boolean isService();
    void setIsBehavior(boolean isBehavior) throws InvalidEditingException;
    void setIsService(boolean isService) throws InvalidEditingException;
    IClass[] getProvidedInterfaces();
    IClass[] getRequiredInterfaces();
}
