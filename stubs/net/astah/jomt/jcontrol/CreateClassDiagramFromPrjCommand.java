// Stand-in for the modelling tool's core: makes a new class diagram under a model element.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.UMLClassDiagram;

public class CreateClassDiagramFromPrjCommand extends CreateUMLDiagramFromPrjCommand {
    public CreateClassDiagramFromPrjCommand() {
        super(UMLClassDiagram.class);
    }
}
