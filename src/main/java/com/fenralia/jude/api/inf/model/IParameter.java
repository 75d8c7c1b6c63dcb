/*
 * A parameter of an operation. Its type can be set as an IClass or as a type expression, plain or
 * qualified, and its direction is a string. Every setter can throw InvalidEditingException.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IParameter extends INamedElement {
    IClass getType();
    String getTypeExpression();
    String getQualifiedTypeExpression();
    void setType(IClass type) throws InvalidEditingException;
    String getDirection();
    void setDirection(String direction) throws InvalidEditingException;
    void setTypeExpression(String type) throws InvalidEditingException;
    void setQualifiedTypeExpression(String type) throws InvalidEditingException;
}
