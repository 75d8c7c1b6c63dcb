/*
 * Receives the entities about to be deleted as a single array, and an element about to be renamed
 * together with its new name.
 */
package com.fenralia.jude.api.inf.project;

import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IEntity;

/**
 * Told before entities are deleted or renamed.
 */
public interface EntityEditListener {
    void preDeleteEntity(IEntity[] entities);
    void preRenameEntity(IElement element, String newName);
}
