/*
 * A tagged value is a pair of key and value strings that is itself an element. Both parts can be
 * set, and each setter can throw InvalidEditingException.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface ITaggedValue extends IElement {
    String getKey();
    String getValue();
    void setKey(String key) throws InvalidEditingException;
    void setValue(String value) throws InvalidEditingException;
}
