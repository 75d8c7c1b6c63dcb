// Stand-in for the modelling tool's core: makes a new attribute (or, in subclasses, another feature) of a classifier.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.Feature;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateAttributeFromPrjCommand extends BaseCommand {
    {
        kind = UMLPackage.Literals.PROPERTY;
    }

    /** Runs in the given session, in the classifier given to j(..). */
    public void q(Object session) {
        checkTransaction();
        created = create(kind, owner, name);
    }

    /** Without a transaction the model refuses the change, as an IllegalStateException. */
    @Override
    protected RuntimeException noTransaction() {
        return new IllegalStateException("Cannot modify resource set without a write transaction");
    }

    public Feature aPF() {
        return (Feature) created;
    }
}
