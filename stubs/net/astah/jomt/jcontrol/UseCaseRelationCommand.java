// Stand-in for the modelling tool's core: builds a relationship between two use cases (an extend or an include) and shows it.
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;

public abstract class UseCaseRelationCommand extends CreateRelationCommand {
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
}
