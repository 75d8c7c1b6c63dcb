/*
 * Marks a component diagram; it adds nothing to IDiagram.
 */
package com.fenralia.jude.api.inf.model;

public interface IComponentDiagram extends IDiagram {
}
