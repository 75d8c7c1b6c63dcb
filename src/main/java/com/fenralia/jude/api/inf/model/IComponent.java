/*
 * A component; it adds nothing to IClass, so it has all of a class's members.
 */
package com.fenralia.jude.api.inf.model;

public interface IComponent extends IClass {
}
