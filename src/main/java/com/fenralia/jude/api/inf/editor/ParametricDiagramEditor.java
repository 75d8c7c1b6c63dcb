/*
 * Declares no methods of its own beyond those of DiagramEditor.
 */
package com.fenralia.jude.api.inf.editor;

public interface ParametricDiagramEditor extends DiagramEditor {
}
