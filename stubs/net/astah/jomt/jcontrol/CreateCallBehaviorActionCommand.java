// Stand-in for the modelling tool's core: puts a new activity node (call behavior action) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateCallBehaviorActionCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.CALL_BEHAVIOR_ACTION;
    }
}
