// Stand-in for the modelling tool's core: makes a new composite structure diagram under a class or package.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.UMLCompositeStructureDiagram;
import net.astah.jmodel.UMLDiagram;
import org.eclipse.emf.ecore.EModelElement;

public class CreateCompositeStructureDiagramFromPrjCommand extends CreateUMLDiagramFromPrjCommand {
    public CreateCompositeStructureDiagramFromPrjCommand() {
        super(UMLCompositeStructureDiagram.class);
    }

    public UMLDiagram createDiagram(Object project, EModelElement owner) {
        setOwner(owner);
        execute();
        return bP();
    }
}
