// Stand-in for the modelling tool's core: puts a class on a diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateClassCommand extends CreateClassifierCommand {
    {
        kind = UMLPackage.Literals.CLASS;
    }
}
