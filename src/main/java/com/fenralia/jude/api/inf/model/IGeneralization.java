/*
 * A generalization link from a subtype class to a supertype class. Both ends can be read and set,
 * and each setter can throw InvalidEditingException.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IGeneralization extends INamedElement {
    IClass getSuperType();
    IClass getSubType();
    void setSubType(IClass subType) throws InvalidEditingException;
    void setSuperType(IClass superType) throws InvalidEditingException;
}
