/*
 * Reads the model element behind a diagram element, taking only the first when it shows several.
 */
package app.diagram;

import net.astah.dd.di.DiagramElement;

import org.eclipse.emf.ecore.EObject;

public class ModelElementUtil {

    /**
     * The first model element that the diagram element shows, or null when it shows none.
     */
    public static EObject getModelElement(DiagramElement element) {
        return element.getModelElements().isEmpty() ? null : element.getModelElements().get(0);
    }
}
