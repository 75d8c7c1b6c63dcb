/*
 * A state machine with its vertexes, transitions and states, and the diagram that shows it.
 */
package com.fenralia.jude.api.inf.model;

public interface IStateMachine extends INamedElement {
    IVertex[] getVertexes();
    ITransition[] getTransitions();
    IStateMachineDiagram getStateMachineDiagram();
    IState[] getStates();
}
