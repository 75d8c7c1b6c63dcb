// Stand-in for the modelling tool's core: puts a new activity parameter node on the diagram frame.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.ActivityParameterNode;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateActivityParameterNodeCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.ACTIVITY_PARAMETER_NODE;
    }

    public void setFrame(Object frame) {
        parent = frame;
    }

    /** The node stands for a new parameter of its activity, named and typed as the node. */
    @Override
    protected void run() {
        super.run();
        ActivityParameterNode n = (ActivityParameterNode) created;
        n.setParameter(n.getActivity().createOwnedParameter(name, n.getType()));
    }
}
