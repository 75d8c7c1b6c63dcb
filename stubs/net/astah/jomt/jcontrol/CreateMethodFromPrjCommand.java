// Stand-in for the modelling tool's core: makes a new operation of a classifier.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateMethodFromPrjCommand extends CreateAttributeFromPrjCommand {
    {
        kind = UMLPackage.Literals.OPERATION;
    }
}
