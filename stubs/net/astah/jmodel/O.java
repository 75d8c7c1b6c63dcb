// Stand-in for the modelling tool's core: finding the presentations of a model element.
package net.astah.jmodel;

import org.eclipse.emf.ecore.EObject;

/** g(element, type) and aK(element) find the element's presentation (see PresentationFinder). */
public class O {
    public static Presentation g(EObject element, Class<?> type) {
        return PresentationFinder.findPresentation(element, type);
    }

    public static Presentation aK(EObject element) {
        return g(element, JomtPresentation.class);
    }
}
