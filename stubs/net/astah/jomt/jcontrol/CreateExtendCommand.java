// Stand-in for the modelling tool's core: builds an extend from the extension (source) to the extended use case (target).
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.UseCase;

public class CreateExtendCommand extends UseCaseRelationCommand {
    @Override
    protected EObject relate(EObject source, EObject target) {
        return ((UseCase) source).createExtend(name, (UseCase) target);
    }
}
