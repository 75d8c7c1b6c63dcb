// Stand-in for the modelling tool's core: puts a new activity node (decision node) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateDecisionNodeCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.DECISION_NODE;
    }
}
