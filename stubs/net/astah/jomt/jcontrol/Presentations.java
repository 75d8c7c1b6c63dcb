// Stand-in for the modelling tool's core: how the commands put presentations on diagrams.
package net.astah.jomt.jcontrol;

import java.util.List;
import net.astah.dd.di.DiagramElement;
import net.astah.jmodel.CombinedFragmentPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.UMLDiagram;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionOperand;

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

    /**
     * The operand of a combined fragment presentation whose band holds y: the bands follow each
     * other from the top, each as high as its operand (bK), and the last reaches the bottom. Null
     * for no fragment.
     */
    static InteractionOperand operandAt(Object fragment, double y) {
        if (!(fragment instanceof CombinedFragmentPresentation) || !(modelOf(fragment) instanceof CombinedFragment)) {
            return null;
        }
        CombinedFragmentPresentation p = (CombinedFragmentPresentation) fragment;
        List<InteractionOperand> operands = ((CombinedFragment) modelOf(fragment)).getOperands();
        double bottom = p.zg();
        for (int i = 0; i < p.MD().size(); i++) {
            bottom += p.bK(i + 1);
            if (y < bottom) {
                return operands.get(i);
            }
        }
        return operands.isEmpty() ? null : operands.get(operands.size() - 1);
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
