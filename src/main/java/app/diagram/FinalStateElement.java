/*
 * Wraps a UML2 FinalState as the API's IFinalState, taking all of its behaviour from StateAdapter
 * and adding nothing.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IFinalState;

import org.eclipse.uml2.uml.FinalState;

/**
 * A final state: a state with everything inherited from StateAdapter.
 */
public class FinalStateElement extends StateAdapter implements IFinalState {

    public FinalStateElement(FinalState finalState) {
        super(finalState);
    }
}
