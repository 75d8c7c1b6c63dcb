// Stand-in for the modelling tool's core: puts a new activity node (activity final node) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateActivityFinalNodeCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.ACTIVITY_FINAL_NODE;
    }
}
