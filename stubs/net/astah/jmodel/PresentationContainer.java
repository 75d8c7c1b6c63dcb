// Stand-in for the modelling tool's core: a presentation that holds other presentations.
package net.astah.jmodel;

import java.util.List;

public interface PresentationContainer extends Presentation {
    @SuppressWarnings("rawtypes")
    default List getChildPresentations() {
        return children$();
    }
}
