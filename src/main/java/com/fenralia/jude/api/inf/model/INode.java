/*
 * A node; it adds nothing to IClass.
 */
package com.fenralia.jude.api.inf.model;

public interface INode extends IClass {
}
