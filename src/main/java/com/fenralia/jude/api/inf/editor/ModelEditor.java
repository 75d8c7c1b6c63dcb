/*
 * Deletes model elements and moves a named element under a new parent.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.INamedElement;

public interface ModelEditor {
    void delete(IElement element) throws InvalidEditingException;
    /**
     * The new parent comes first and the element to move second.
     */
    void changeParent(INamedElement newParent, INamedElement target) throws InvalidEditingException;
}
