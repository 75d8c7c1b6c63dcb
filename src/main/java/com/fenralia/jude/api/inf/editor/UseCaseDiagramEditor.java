/*
 * Adds only the creation of a use case diagram under a named element to the structure editor.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IUseCaseDiagram;

public interface UseCaseDiagramEditor extends StructureDiagramEditor {
    IUseCaseDiagram createUseCaseDiagram(INamedElement namedElement, String name) throws InvalidEditingException;
}
