// Stand-in for the modelling tool's core: builds a generalization from the sub type to the super type (source).
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Element;

public class CreateGeneralizationCommand extends CreateRelationCommand {
    /** Runs in the given session with the super type and the sub type. */
    public void a(Object session, Classifier general, Classifier specific) {
        source = general;
        target = specific;
        execute();
    }

    public Element aPL() {
        return (Element) created;
    }

    @Override
    protected EObject relate(EObject general, EObject specific) {
        return ((Classifier) specific).createGeneralization((Classifier) general);
    }
}
