// Stand-in for the modelling tool's core: puts a new activity node (fork node) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateForkNodeCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.FORK_NODE;
    }
}
