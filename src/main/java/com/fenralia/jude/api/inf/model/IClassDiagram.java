/*
 * Marks a class diagram; it adds nothing to IDiagram, so only the type tells it apart.
 */
package com.fenralia.jude.api.inf.model;

public interface IClassDiagram extends IDiagram {
}
