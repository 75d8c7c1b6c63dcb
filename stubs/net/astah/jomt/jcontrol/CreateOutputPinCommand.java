// Stand-in for the modelling tool's core: puts a new output pin on an action.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateOutputPinCommand extends CreatePinCommand {
    {
        kind = UMLPackage.Literals.OUTPUT_PIN;
    }
}
