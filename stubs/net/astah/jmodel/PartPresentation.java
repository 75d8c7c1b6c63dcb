// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;

public interface PartPresentation extends LabelPresentation, PresentationContainer {
    /** The part's type, or null. */
    default Type aoL() {
        return aoi() instanceof Property ? ((Property) aoi()).getType() : null;
    }
}
