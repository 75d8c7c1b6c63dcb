// Stand-in for the modelling tool's core: puts a new activity node (send signal action) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateSendSignalActionCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.SEND_SIGNAL_ACTION;
    }
}
