// Stand-in for the modelling tool's core: builds an extend from the extension (source) to the extended use case (target).
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.UseCase;

public class CreateExtendCommand extends CreateRelationCommand {
    /** Keeps the shared source/target fields out of subclasses' scope, so an anonymous subclass's
     *  own names for its ends are not shadowed by them. */
    @SuppressWarnings("unused")
    private Object source, target;

    public void executeWith(Object transaction) {
        execute();
    }

    public EObject getCreatedRelation() {
        return (EObject) created;
    }

    @Override
    protected RuntimeException noTransaction() {
        return new net.astah.golf.model.InvalidTransactionException();
    }

    @Override
    protected EObject relate(EObject source, EObject target) {
        return ((UseCase) source).createExtend(name, (UseCase) target);
    }
}
