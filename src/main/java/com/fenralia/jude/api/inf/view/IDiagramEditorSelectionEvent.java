/*
 * Event type with no members, passed to IDiagramEditorSelectionListener.diagramSelectionChanged.
 */
package com.fenralia.jude.api.inf.view;

public interface IDiagramEditorSelectionEvent {
}
