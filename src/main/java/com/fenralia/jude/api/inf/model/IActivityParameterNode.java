/*
 * An object node with no members of its own.
 */
package com.fenralia.jude.api.inf.model;

public interface IActivityParameterNode extends IObjectNode {
}
