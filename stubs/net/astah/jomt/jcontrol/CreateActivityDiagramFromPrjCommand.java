// Stand-in for the modelling tool's core: makes a new activity and its diagram under a model element.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.UMLActivityDiagram;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateActivityDiagramFromPrjCommand extends CreateUMLDiagramFromPrjCommand {
    public CreateActivityDiagramFromPrjCommand() {
        super(UMLActivityDiagram.class);
        kind = UMLPackage.Literals.ACTIVITY;
    }

    public void executeOn(Object project) {
        execute();
    }
}
