// Stand-in for the modelling tool's core: notation checks for classifiers.
package net.astah.jmodel;

import org.eclipse.uml2.uml.Actor;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Element;

public class ab {
    /** Whether the name of the element's classifier box can be hidden (true for classifiers). */
    public static boolean aO(Element e) {
        return e instanceof Classifier;
    }

    /** Whether a stereotype of this name has its own icon. */
    public static boolean fB(String stereotype) {
        return java.util.Arrays.asList("actor", "boundary", "control", "entity").contains(stereotype.toLowerCase());
    }

    /** Whether the classifier is drawn as an actor. */
    public static boolean aR(Classifier c) {
        return c instanceof Actor || c.getAppliedStereotypes().stream().anyMatch(s -> "actor".equalsIgnoreCase(s.getName()));
    }
}
