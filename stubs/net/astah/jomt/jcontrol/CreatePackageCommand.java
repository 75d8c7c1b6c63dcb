// Stand-in for the modelling tool's core: puts a package (given, or new) on a diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreatePackageCommand extends CreateClassifierCommand {
    {
        kind = UMLPackage.Literals.PACKAGE;
    }
}
