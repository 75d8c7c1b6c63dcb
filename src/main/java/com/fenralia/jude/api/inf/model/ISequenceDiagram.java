/*
 * A sequence diagram, tied to the interaction it shows.
 */
package com.fenralia.jude.api.inf.model;

public interface ISequenceDiagram extends IDiagram {
    IInteraction getInteraction();
}
