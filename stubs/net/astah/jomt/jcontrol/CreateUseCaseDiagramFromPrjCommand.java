// Stand-in for the modelling tool's core: makes a new use case diagram under a model element.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.UMLUseCaseDiagram;

public class CreateUseCaseDiagramFromPrjCommand extends CreateUMLDiagramFromPrjCommand {
    public CreateUseCaseDiagramFromPrjCommand() {
        super(UMLUseCaseDiagram.class);
    }

    public void runWith(Object transaction) {
        execute();
    }
}
