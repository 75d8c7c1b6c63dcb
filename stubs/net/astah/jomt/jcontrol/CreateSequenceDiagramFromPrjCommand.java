// Stand-in for the modelling tool's core: makes a new interaction and its sequence diagram under a model element.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.UMLSequenceDiagram;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateSequenceDiagramFromPrjCommand extends CreateUMLDiagramFromPrjCommand {
    public CreateSequenceDiagramFromPrjCommand() {
        super(UMLSequenceDiagram.class);
        kind = UMLPackage.Literals.INTERACTION;
    }

    /** Runs in the given project. */
    @Override
    public void o(Object project) {
        execute();
    }
}
