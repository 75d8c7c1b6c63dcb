// Stand-in for the modelling tool's core: puts a use case on a diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateUseCaseCommand extends CreateClassifierCommand {
    {
        kind = UMLPackage.Literals.USE_CASE;
    }
}
