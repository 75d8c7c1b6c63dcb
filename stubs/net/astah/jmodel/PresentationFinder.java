// Stand-in for the modelling tool's core: finding the presentations of a model element.
package net.astah.jmodel;

import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class PresentationFinder {
    /** The first presentation of the given type, in the element's resource set, that shows element. */
    public static Presentation findPresentation(EObject element, Class<?> type) {
        if (element == null) {
            return null;
        }
        Resource r = element.eResource();
        Iterator<?> it = r == null ? EcoreUtil.getRootContainer(element).eAllContents()
                : r.getResourceSet() != null ? r.getResourceSet().getAllContents() : r.getAllContents();
        while (it.hasNext()) {
            Object o = it.next();
            if (type.isInstance(o) && o instanceof Presentation && ((Presentation) o).getModelElements().contains(element)) {
                return (Presentation) o;
            }
        }
        return null;
    }
}
