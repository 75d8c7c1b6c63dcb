// Stand-in for the modelling tool's core: how the commands put presentations on diagrams.
package net.astah.jomt.jcontrol;

import net.astah.dd.di.DiagramElement;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.UMLDiagram;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

final class Presentations {
    private Presentations() {
    }

    /** The model element a presentation (or diagram element) shows, or null. */
    static EObject modelOf(Object p) {
        if (!(p instanceof DiagramElement) || ((DiagramElement) p).getModelElements().isEmpty()) {
            return null;
        }
        return ((DiagramElement) p).getModelElements().get(0);
    }

    /** The namespace a diagram belongs to. */
    static EObject ownerOf(Object diagram) {
        return diagram instanceof UMLDiagram ? ((UMLDiagram) diagram).ase() : modelOf(diagram);
    }

    /** Puts the presentation on the diagram, under parent when given, showing model when given. */
    static void show(Object diagram, Object pres, Object parent, EObject model) {
        DiagramElement p = (DiagramElement) pres;
        if (model != null) {
            p.getModelElements().clear();
            p.getModelElements().add(model);
        }
        if (diagram instanceof DiagramElement && p.eContainer() != diagram) {
            ((DiagramElement) diagram).getOwnedElements().add(p);
        }
        if (parent instanceof Presentation) {
            p.f$("parent", parent);
        }
    }

    /** The interaction a sequence diagram shows: its owner, or the nearest one above it. */
    static org.eclipse.uml2.uml.Interaction interactionOf(Object diagram) {
        EObject o = ownerOf(diagram);
        while (o != null && !(o instanceof org.eclipse.uml2.uml.Interaction)) {
            o = o.eContainer();
        }
        return (org.eclipse.uml2.uml.Interaction) o;
    }

    /** Sets a link presentation's ends. */
    static void link(Object pres, Object start, Object end) {
        ((DiagramElement) pres).f$("start", start);
        ((DiagramElement) pres).f$("end", end);
    }

    /** Takes a diagram element off its diagram. */
    static void hide(Object p) {
        if (p instanceof EObject) {
            EcoreUtil.remove((EObject) p);
        }
    }
}
