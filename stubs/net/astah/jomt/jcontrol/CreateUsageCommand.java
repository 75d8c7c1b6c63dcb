// Stand-in for the modelling tool's core: builds a usage of the interface (source) by the port or part (target).
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.NamedElement;

public class CreateUsageCommand extends CreateRelationCommand {
    @Override
    protected EObject relate(EObject source, EObject target) {
        return ((NamedElement) target).createUsage((NamedElement) source);
    }
}
