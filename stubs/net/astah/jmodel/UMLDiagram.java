// Stand-in for the modelling tool's core: a UML diagram.
package net.astah.jmodel;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;

/**
 * A UML diagram: "owner" (or else the owner of the annotation holding it) is the model element it
 * belongs to (ase()); its owned elements are its presentations. Diagram properties and flags are style values.
 */
@SuppressWarnings("unchecked")
public interface UMLDiagram extends net.astah.notation.Diagram, net.astah.golf.model.IStyleMapOwner {
    default EObject ase() {
        EObject o = (EObject) f$("owner");
        return o != null || !(eContainer() instanceof EAnnotation) ? o : ((EAnnotation) eContainer()).getEModelElement();
    }

    default EList<Presentation> getPresentations() {
        return (EList<Presentation>) (EList<?>) getOwnedElements();
    }

    default String getDiagramKind() {
        return "";
    }

    /** Diagram properties; an unset "...visibility" key reads "true". */
    default Map<String, String> getPropertyMap() {
        return new HashMap<String, String>(style$().map()) {
            @Override
            public String get(Object key) {
                String v = super.get(key);
                return v == null && String.valueOf(key).endsWith("visibility") ? "true" : v;
            }
        };
    }

    default boolean isFrameVisible() {
        return b$("frame_visibility", false);
    }

    default void setFrameVisible(boolean b) {
        s$("frame_visibility", b);
    }
}
