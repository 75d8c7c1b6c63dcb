/*
 * Marks a parametric diagram; it adds nothing to IDiagram.
 */
package com.fenralia.jude.api.inf.model;

public interface IParametricDiagram extends IDiagram {
}
