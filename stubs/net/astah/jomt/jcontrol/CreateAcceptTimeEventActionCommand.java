// Stand-in for the modelling tool's core: puts a new activity node (accept event action) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateAcceptTimeEventActionCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.ACCEPT_EVENT_ACTION;
    }
}
