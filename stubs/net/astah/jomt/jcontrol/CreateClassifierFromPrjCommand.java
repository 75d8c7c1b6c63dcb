// Stand-in for the modelling tool's core: makes a new classifier of the command's kind in a package or class.
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Classifier;

public class CreateClassifierFromPrjCommand extends BaseCommand {
    /** Runs in the given session, in parent. */
    public void l(Object session, EObject parent) {
        checkTransaction();
        created = create(kind, parent, name);
    }

    public Classifier aOU() {
        return (Classifier) created;
    }
}
