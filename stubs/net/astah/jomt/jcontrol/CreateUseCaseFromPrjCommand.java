// Stand-in for the modelling tool's core: makes a new use case in a package.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateUseCaseFromPrjCommand extends CreateActorFromPrjCommand {
    {
        kind = UMLPackage.Literals.USE_CASE;
    }
}
