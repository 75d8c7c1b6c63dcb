// Stand-in for the modelling tool's core: puts a new activity node (join node) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateJoinNodeCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.JOIN_NODE;
    }
}
