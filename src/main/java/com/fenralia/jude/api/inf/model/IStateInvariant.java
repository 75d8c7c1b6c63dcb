/*
 * A state invariant whose container is narrowed to a lifeline.
 */
package com.fenralia.jude.api.inf.model;

public interface IStateInvariant extends INamedElement {
    ILifeline getContainer();
    ILifeline[] getContainers();
}
