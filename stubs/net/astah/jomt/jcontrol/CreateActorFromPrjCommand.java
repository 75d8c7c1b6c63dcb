// Stand-in for the modelling tool's core: makes a new actor (or, in subclasses, use case) in a package.
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateActorFromPrjCommand extends BaseCommand {
    {
        kind = UMLPackage.Literals.ACTOR;
    }

    public void createIn(Object session, EObject pkg) {
        checkTransaction();
        created = create(kind, pkg, name);
    }

    public EObject getCreatedElement() {
        return (EObject) created;
    }

    @Override
    protected RuntimeException noTransaction() {
        return new net.astah.golf.model.InvalidTransactionException();
    }
}
