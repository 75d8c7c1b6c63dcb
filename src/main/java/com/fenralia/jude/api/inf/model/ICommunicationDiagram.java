/*
 * Marks a communication diagram; it adds nothing to IDiagram.
 */
package com.fenralia.jude.api.inf.model;

public interface ICommunicationDiagram extends IDiagram {
}
