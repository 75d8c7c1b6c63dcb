/*
 * Declares no methods and extends no other editor interface.
 */
package com.fenralia.jude.api.inf.editor;

public interface SysmlModelEditor {
}
