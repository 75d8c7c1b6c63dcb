/*
 * Callback registered through IDiagramViewManager that receives an IDiagramEditorSelectionEvent.
 */
package com.fenralia.jude.api.inf.view;

public interface IDiagramEditorSelectionListener {
    void diagramSelectionChanged(IDiagramEditorSelectionEvent e);
}
