// Stand-in for the modelling tool's core: puts a new activity node (flow final node) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateFlowFinalNodeCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.FLOW_FINAL_NODE;
    }
}
