/*
 * A constraint parameter; it adds nothing to IAttribute.
 */
package com.fenralia.jude.api.inf.model;

public interface IConstraintParameter extends IAttribute {
}
