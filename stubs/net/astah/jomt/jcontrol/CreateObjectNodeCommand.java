// Stand-in for the modelling tool's core: puts a new activity node (central buffer node) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateObjectNodeCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.CENTRAL_BUFFER_NODE;
    }
}
