/*
 * Describes a template parameter of a class. Its type is given either as an IClass or as a type
 * expression string, in plain and qualified forms, and its default value is typed only as Object,
 * again in plain and qualified forms. Every setter can refuse the edit with
 * InvalidEditingException.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IClassifierTemplateParameter extends INamedElement {
    IClass getType();
    Object getDefaultValue();
    Object getQualifiedDefaultValue();
    void setType(IClass type) throws InvalidEditingException;
    void setTypeExpression(String typeExpression) throws InvalidEditingException;
    void setQualifiedTypeExpression(String typeExpression) throws InvalidEditingException;
    String getTypeExpression();
    String getQualifiedTypeExpression();
    void setDefaultValue(Object defaultValue) throws InvalidEditingException;
    void setQualifiedDefaultValue(Object defaultValue) throws InvalidEditingException;
    boolean allowSubstitutable();
}
