/*
 * Holds one model object in a final field, as the value of a browser tree node.
 */
package app.diagram;

import org.eclipse.emf.ecore.EObject;

/**
 * A reference to a model object shown as a node of a browser tree.
 */
public class ModelRef {

    private final EObject target;

    public ModelRef(EObject target) {
        this.target = target;
    }

    public EObject getTarget() {
        return target;
    }
}
