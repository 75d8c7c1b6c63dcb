// Stand-in for the modelling tool's core: puts a part (a property, given or new) inside a class node.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreatePartCommand extends CreateClassifierCommand {
    {
        kind = UMLPackage.Literals.PROPERTY;
    }

    /** Whether the part is made inside its parent. */
    protected boolean br() {
        return false;
    }
}
