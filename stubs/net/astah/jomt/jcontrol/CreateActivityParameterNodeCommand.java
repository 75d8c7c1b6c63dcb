// Stand-in for the modelling tool's core: puts a new activity parameter node on the diagram frame.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateActivityParameterNodeCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.ACTIVITY_PARAMETER_NODE;
    }

    public void setFrame(Object frame) {
        parent = frame;
    }
}
