// Stand-in for the modelling tool's core: makes a new interface in a package or class.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateInterfaceFromPrjCommand extends CreateClassifierFromPrjCommand {
    {
        kind = UMLPackage.Literals.INTERFACE;
    }
}
