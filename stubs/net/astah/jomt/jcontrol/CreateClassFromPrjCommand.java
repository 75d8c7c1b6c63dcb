// Stand-in for the modelling tool's core: makes a new class in a package or class.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateClassFromPrjCommand extends CreateClassifierFromPrjCommand {
    {
        kind = UMLPackage.Literals.CLASS;
    }
}
