// Stand-in for the modelling tool's core: builds a realization of the interface (source) by the port or part (target).
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Realization;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateRealizationCommand extends CreateRelationCommand {
    @Override
    protected EObject relate(EObject source, EObject target) {
        Realization r = create(UMLPackage.Literals.REALIZATION, ((NamedElement) target).getNearestPackage(), name);
        r.getClients().add((NamedElement) target);
        r.getSuppliers().add((NamedElement) source);
        return r;
    }
}
