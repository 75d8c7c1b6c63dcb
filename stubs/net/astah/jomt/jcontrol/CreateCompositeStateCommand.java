// Stand-in for the modelling tool's core: puts a new state in a region.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateCompositeStateCommand extends CreateStateCommand {
    {
        kind = UMLPackage.Literals.STATE;
    }

    public void run(Object project, Object model) {
        execute();
    }

    public State getCreatedState() {
        return (State) created;
    }
}
