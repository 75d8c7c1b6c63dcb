// Stand-in for the modelling tool's core: puts a new activity node (initial node) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateInitialNodeCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.INITIAL_NODE;
    }
}
