// Stand-in for the modelling tool's core: makes the type of the port or part (target) realize the interface (source).
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.BehavioredClassifier;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Property;

public class CreateRealizationCommand extends CreateRelationCommand {
    @Override
    protected EObject relate(EObject source, EObject target) {
        Property port = (Property) target;
        // An untyped port gets a new class in the namespace of its owner as its type.
        if (port.getType() == null) {
            Element owner = port.getOwner();
            port.setType(TypeCreator.createType(null, owner instanceof NamedElement ? ((NamedElement) owner).getNamespace() : null, null));
        }
        return ((BehavioredClassifier) port.getType()).createInterfaceRealization(name, (Interface) source);
    }
}
