/*
 * Combines IClass and IAssociation without adding members.
 */
package com.fenralia.jude.api.inf.model;

public interface IAssociationClass extends IClass, IAssociation {
}
