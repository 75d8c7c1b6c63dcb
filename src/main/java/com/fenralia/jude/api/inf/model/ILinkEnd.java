/*
 * One end of a link, typed by an instance specification. Navigability is a string, while
 * aggregation and composition are separate boolean flags. Each of the three has its own setter
 * that can throw InvalidEditingException.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface ILinkEnd extends INamedElement {
    IInstanceSpecification getType();
    String getNavigability();
    void setNavigability(String navigability) throws InvalidEditingException;
    boolean isAggregate();
    void setAggregation(boolean value) throws InvalidEditingException;
    boolean isComposite();
    void setComposite(boolean value) throws InvalidEditingException;
}
