/*
 * Wraps a UML2 Gate as the API's IGate, with everything inherited from AbstractNamedElement.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IGate;

import org.eclipse.uml2.uml.Gate;

public class GateElement extends AbstractNamedElement implements IGate {

    public GateElement(Gate gate) {
        super(gate);
    }
}
