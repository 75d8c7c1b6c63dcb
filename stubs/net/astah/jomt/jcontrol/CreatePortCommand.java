// Stand-in for the modelling tool's core: puts a port (given, or new) on its owner's node.
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.EncapsulatedClassifier;
import org.eclipse.uml2.uml.TypedElement;
import org.eclipse.uml2.uml.UMLPackage;

public class CreatePortCommand extends CreateClassifierCommand {
    {
        kind = UMLPackage.Literals.PORT;
    }

    public void setPort(Object port) {
        element = (org.eclipse.emf.ecore.EObject) port;
    }

    /** A new port belongs to the owner's class; on a part, to the part's type. */
    @Override
    protected void run() {
        EObject o = Presentations.modelOf(parent);
        if (o instanceof TypedElement) {
            o = ((TypedElement) o).getType();
        }
        if (element == null && o instanceof EncapsulatedClassifier) {
            checkTransaction();
            element = ((EncapsulatedClassifier) o).createOwnedPort(name, null);
        }
        super.run();
    }
}
