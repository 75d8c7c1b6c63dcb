// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

import java.util.List;

public interface ExecutionSpecificationPresentation extends RectPresentation {
    /** The presentations nested in the activation. */
    default List<JomtPresentation> aqE() {
        return children$();
    }
}
