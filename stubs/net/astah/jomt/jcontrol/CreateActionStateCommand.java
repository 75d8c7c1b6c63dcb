// Stand-in for the modelling tool's core: puts a new activity node (opaque action) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateActionStateCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.OPAQUE_ACTION;
    }
}
