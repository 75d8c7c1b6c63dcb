/*
 * An operation of a class: its parameters, return type, flags and conditions. Like a parameter's
 * type, the return type is held both as an IClass and as type expression strings in plain and
 * qualified forms. Parameters are added and removed in arrays. Pre and post conditions are lists
 * of strings edited one at a time, while the body condition is a single string.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IOperation extends INamedElement {
    IParameter[] getParameters();
    IClass getReturnType();
    String getReturnTypeExpression();
    String getQualifiedReturnTypeExpression();
    boolean isLeaf();
    boolean isAbstract();
    boolean isStatic();
    /**
     * Takes an array, so several parameters can be added in one call; removeParameter takes an
     * array the same way.
     */
    void addParameter(IParameter[] parameters) throws InvalidEditingException;
    void removeParameter(IParameter[] parameters) throws InvalidEditingException;
    void setReturnType(IClass type) throws InvalidEditingException;
    void setLeaf(boolean isLeaf) throws InvalidEditingException;
    void setAbstract(boolean isAbstract) throws InvalidEditingException;
    void setStatic(boolean isStatic) throws InvalidEditingException;
    void setReturnTypeExpression(String typeExpression) throws InvalidEditingException;
    void setQualifiedReturnTypeExpression(String typeExpression) throws InvalidEditingException;
    void addPostCondition(String postCondition) throws InvalidEditingException;
    void addPreCondition(String preCondition) throws InvalidEditingException;
    String getBodyCondition();
    String[] getPostConditions();
    String[] getPreConditions();
    void removePostCondition(String postCondition) throws InvalidEditingException;
    void removePreCondition(String preCondition) throws InvalidEditingException;
    void setBodyCondition(String bodyCondition) throws InvalidEditingException;
}
