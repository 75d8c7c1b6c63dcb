// Stand-in for the modelling tool's core: builds an include from the including use case (source) of the addition (target).
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.UseCase;

public class CreateIncludeCommand extends UseCaseRelationCommand {
    @Override
    protected EObject relate(EObject source, EObject target) {
        return ((UseCase) source).createInclude(name, (UseCase) target);
    }
}
