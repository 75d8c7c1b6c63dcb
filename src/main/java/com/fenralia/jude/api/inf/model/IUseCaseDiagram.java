/*
 * Marks a use case diagram; it adds nothing to IDiagram.
 */
package com.fenralia.jude.api.inf.model;

public interface IUseCaseDiagram extends IDiagram {
}
