/*
 * Marks a deployment diagram; it adds nothing to IDiagram.
 */
package com.fenralia.jude.api.inf.model;

public interface IDeploymentDiagram extends IDiagram {
}
