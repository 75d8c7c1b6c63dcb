// Stand-in for the modelling tool's core: a UML diagram.
package net.astah.jmodel;

import org.eclipse.uml2.uml.Activity;

public interface UMLActivityDiagram extends UMLDiagram {
    default Activity getActivity() {
        return (Activity) ase();
    }

    @Override
    default String getDiagramKind() {
        return "act";
    }
}
