// Stand-in for the modelling tool's core: a diagram element, the root of every diagram, shape and presentation.
package net.astah.dd.di;

import net.astah.dd.di.impl.Obj;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;

/** A diagram element; owned elements are contained, model elements referenced. */
@SuppressWarnings("unchecked")
public interface DiagramElement extends Obj, EModelElement {
    @Override
    default EList<EAnnotation> getEAnnotations() {
        return (EList<EAnnotation>) f$("annotations");
    }

    @Override
    default EAnnotation getEAnnotation(String source) {
        return getEAnnotations().stream().filter(a -> source.equals(a.getSource())).findFirst().orElse(null);
    }

    default EList<DiagramElement> getOwnedElements() {
        return (EList<DiagramElement>) f$("ownedElement");
    }

    default EList<DiagramElement> ni() {
        return getOwnedElements();
    }

    default DiagramElement getOwningElement() {
        return eContainer() instanceof DiagramElement ? (DiagramElement) eContainer() : null;
    }

    default DiagramElement nh() {
        return getOwningElement();
    }

    default EList<EObject> getModelElements() {
        return (EList<EObject>) f$("model");
    }

    default EList<EObject> ng() {
        return getModelElements();
    }

    default DiagramElement getLinkedElement() {
        return (DiagramElement) f$("linked");
    }

    default String getName() {
        return (String) f$("name");
    }

    default void setName(String name) {
        f$("name", name);
    }

    /** The diagram that holds this element, or this element when it is a diagram. */
    default Diagram diagram$() {
        EObject o = this;
        while (o != null && !(o instanceof Diagram)) {
            o = o.eContainer();
        }
        return (Diagram) o;
    }
}
