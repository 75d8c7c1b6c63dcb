/*
 * A pin, an object node with nothing added; IInputPin and IOutputPin extend it.
 */
package com.fenralia.jude.api.inf.model;

public interface IPin extends IObjectNode {
}
