// Stand-in for the modelling tool's core: puts a new activity node (merge node) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateMergeNodeCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.MERGE_NODE;
    }
}
