/*
 * An attribute or association end: type, initial value, multiplicity, aggregation, navigability
 * and flags, plus the association and connectors it belongs to. Getters declare nothing, while
 * every setter declares InvalidEditingException.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IAttribute extends INamedElement {
    IClass getType();
    String getTypeExpression();
    String getQualifiedTypeExpression();
    String getInitialValue();
    boolean isChangeable();
    IAssociation getAssociation();
    IAttribute[] getQualifiers();
    IMultiplicityRange[] getMultiplicity();
    boolean isDerived();
    boolean isComposite();
    boolean isAggregate();
    boolean isEnable();
    boolean isStatic();
    void setType(IClass type) throws InvalidEditingException;
    void setTypeExpression(String type) throws InvalidEditingException;
    void setQualifiedTypeExpression(String type) throws InvalidEditingException;
    void setInitialValue(String value) throws InvalidEditingException;
    void setChangeable(boolean changeable) throws InvalidEditingException;
    /**
     * Aggregation can be set three ways: setAggregation, setComposite, or setAggregationKind with
     * any AggregationKind value.
     */
    void setAggregation() throws InvalidEditingException;
    void setComposite() throws InvalidEditingException;
    void setAggregationKind(AggregationKind kind) throws InvalidEditingException;
    void setStatic(boolean isStatic) throws InvalidEditingException;
    /**
     * Multiplicity is written as an int array of arrays, a String array of arrays, or one string,
     * but read back as IMultiplicityRange objects or getMultiplicityRangeString.
     */
    void setMultiplicity(int[][] multiplicity) throws InvalidEditingException;
    void setMultiplicityStrings(String[][] multiplicity) throws InvalidEditingException;
    void setMultiplicityString(String multiplicity) throws InvalidEditingException;
    void setDerived(boolean isDerived) throws InvalidEditingException;
    void setEnable(boolean isNavigable) throws InvalidEditingException;
    String getNavigability();
    /**
     * Navigability is read and written as a plain String.
     */
    void setNavigability(String navigability) throws InvalidEditingException;
    String getMultiplicityRangeString();
    IConnector[] getConnectors();
}
