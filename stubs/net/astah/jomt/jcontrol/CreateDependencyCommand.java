// Stand-in for the modelling tool's core: builds a dependency from the client (target) on the supplier (source).
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.NamedElement;

public class CreateDependencyCommand extends CreateRelationCommand {
    @Override
    protected EObject relate(EObject source, EObject target) {
        Dependency d = ((NamedElement) target).createDependency((NamedElement) source);
        d.setName(name);
        return d;
    }
}
