// Stand-in for the modelling tool's core: puts a interface on a diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateInterfaceCommand extends CreateClassifierCommand {
    {
        kind = UMLPackage.Literals.INTERFACE;
    }
}
