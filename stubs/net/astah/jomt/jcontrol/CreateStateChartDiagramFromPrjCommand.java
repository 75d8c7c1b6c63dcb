// Stand-in for the modelling tool's core: makes a new state machine (with one region) and its diagram under a model element.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.UMLStateChartDiagram;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateStateChartDiagramFromPrjCommand extends CreateUMLDiagramFromPrjCommand {
    public CreateStateChartDiagramFromPrjCommand() {
        super(UMLStateChartDiagram.class);
        kind = UMLPackage.Literals.STATE_MACHINE;
    }

    public void run(Object project) {
        execute();
    }
}
