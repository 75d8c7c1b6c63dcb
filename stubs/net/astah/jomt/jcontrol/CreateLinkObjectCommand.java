// Stand-in for the modelling tool's core: builds a link (an instance specification) between two instance specifications and shows it.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.Presentation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateLinkObjectCommand extends CreateRelationCommand {
    public Presentation aRa() {
        return (Presentation) presentation;
    }

    @Override
    protected EObject relate(EObject source, EObject target) {
        return create(UMLPackage.Literals.INSTANCE_SPECIFICATION, ((InstanceSpecification) source).getNearestPackage(), null);
    }
}
