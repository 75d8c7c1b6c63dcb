// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;

public class H {
    /** The model elements a presentation refers to. */
    public static List<Element> m(EObject presentation) {
        List<Element> result = new ArrayList<Element>();
        for (EObject o : presentation.eCrossReferences()) {
            if (o instanceof Element) {
                result.add((Element) o);
            }
        }
        return result;
    }
}
