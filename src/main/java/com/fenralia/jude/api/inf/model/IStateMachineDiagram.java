/*
 * A state machine diagram, tied to the state machine it shows.
 */
package com.fenralia.jude.api.inf.model;

public interface IStateMachineDiagram extends IDiagram {
    IStateMachine getStateMachine();
}
