/*
 * Callback for entity-selection changes, registered on both IDiagramViewManager and
 * IProjectViewManager.
 */
package com.fenralia.jude.api.inf.view;

public interface IEntitySelectionListener {
    void entitySelectionChanged(IEntitySelectionEvent e);
}
