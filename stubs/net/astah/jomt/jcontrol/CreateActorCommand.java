// Stand-in for the modelling tool's core: puts a actor on a diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateActorCommand extends CreateClassifierCommand {
    {
        kind = UMLPackage.Literals.ACTOR;
    }
}
