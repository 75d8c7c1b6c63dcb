/*
 * Contract for the project view: revealing an element in the structure tree or the property view,
 * reading the selected entities as an array, and adding or removing entity-selection listeners.
 */
package com.fenralia.jude.api.inf.view;

import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IEntity;

public interface IProjectViewManager {
    void showInStructureTree(IElement element);
    void showInPropertyView(IElement element);
    IEntity[] getSelectedEntities();
    void addEntitySelectionListener(IEntitySelectionListener entitySelectionListener);
    void removeEntitySelectionListener(IEntitySelectionListener entitySelectionListener);
}
