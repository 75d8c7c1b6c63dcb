/*
 * Carries no data; each diagram-selection notification passes a fresh instance.
 */
package app.diagram;

import com.fenralia.jude.api.inf.view.IDiagramEditorSelectionEvent;

public class DiagramSelectionEvent implements IDiagramEditorSelectionEvent {
}
