// Stand-in for the modelling tool's core: puts a new final state in a region.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateFinalStateCommand extends CreateStateCommand {
    {
        kind = UMLPackage.Literals.FINAL_STATE;
    }

    public void run(Object project) {
        execute();
    }
}
