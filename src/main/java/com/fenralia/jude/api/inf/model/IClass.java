/*
 * Describes a class in the model: its abstract, leaf and active flags, its members and nested
 * classes, its generalization links in both directions, its template data and its ports. Only the
 * three flag setters edit here, and each can refuse with InvalidEditingException.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IClass extends INamedElement {
    boolean isAbstract();
    boolean isLeaf();
    boolean isActive();
    IAttribute[] getAttributes();
    IOperation[] getOperations();
    IClass[] getNestedClasses();
    IGeneralization[] getGeneralizations();
    IGeneralization[] getSpecializations();
    IClassifierTemplateParameter[] getTemplateParameters();
    ITemplateBinding[] getTemplateBindings();
    void setAbstract(boolean isAbstract) throws InvalidEditingException;
    void setActive(boolean active) throws InvalidEditingException;
    void setLeaf(boolean isLeaf) throws InvalidEditingException;
    IPort[] getPorts();
    boolean isPrimitiveType();
}
