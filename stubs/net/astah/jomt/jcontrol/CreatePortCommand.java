// Stand-in for the modelling tool's core: puts a port (given, or new) on its owner's node.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreatePortCommand extends CreateClassifierCommand {
    {
        kind = UMLPackage.Literals.PORT;
    }

    public void setPort(Object port) {
        element = (org.eclipse.emf.ecore.EObject) port;
    }
}
