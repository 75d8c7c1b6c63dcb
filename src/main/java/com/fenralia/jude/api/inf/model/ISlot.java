/*
 * A slot of an instance holding a string value for one defining attribute; unlike most setters
 * here, setValue declares no InvalidEditingException.
 */
package com.fenralia.jude.api.inf.model;

public interface ISlot extends INamedElement {
    String getValue();
    void setValue(String value);
    IAttribute getDefiningAttribute();
}
