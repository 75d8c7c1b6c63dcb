// Stand-in for the modelling tool's core: puts a new input pin on an action.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateInputPinCommand extends CreatePinCommand {
    {
        kind = UMLPackage.Literals.INPUT_PIN;
    }
}
