/*
 * Tells whether a diagram element is hidden.
 */
package app.diagram;

import net.astah.dd.di.DiagramElement;

import org.eclipse.emf.ecore.EStructuralFeature;

public class ElementVisibility {

    /**
     * Hidden when the element has a "visible" attribute that is false; such elements are left out of
     * a diagram's presentations and a node's children.
     */
    public static boolean isHiddenElement(DiagramElement element) {
        // The feature is looked up by name, so the check works for any element class that declares
        // "visible".
        EStructuralFeature visible = element.eClass().getEStructuralFeature("visible");
        // A missing feature, an unset value or true all mean the element is shown.
        return visible != null && Boolean.FALSE.equals(element.eGet(visible));
    }
}
