// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

import java.util.List;

import org.eclipse.uml2.uml.State;

public interface StatePresentation extends StateVertexPresentation, PresentationContainer {
    @Override
    default List<JomtPresentation> getChildPresentations() {
        return children$();
    }

    default State getState() {
        return (State) aoi();
    }
}
