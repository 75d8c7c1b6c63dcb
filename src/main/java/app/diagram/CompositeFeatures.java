/*
 * Tells whether a feature owns its values, meaning it is a containment reference.
 */
package app.diagram;

import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Tells features that own their values.
 */
public class CompositeFeatures {

    public static boolean isComposite(EStructuralFeature feature) {
        // Attributes and non-containment references both give false.
        return feature instanceof EReference && ((EReference) feature).isContainment();
    }
}
