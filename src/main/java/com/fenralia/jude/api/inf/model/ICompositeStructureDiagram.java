/*
 * Marks a composite structure diagram; it adds nothing to IDiagram.
 */
package com.fenralia.jude.api.inf.model;

public interface ICompositeStructureDiagram extends IDiagram {
}
