/*
 * Dispatches a presentation or diagram object to a typed hook, for subclasses that build a result
 * of type T for each kind. Subclasses override only the hooks they need. A hook that returns null
 * hands the object on to the next, more general test, and the first non-null result ends the
 * dispatch.
 */
package app.diagram;

import net.astah.dd.di.DiagramElement;
import net.astah.jmodel.AssociationClassAnchorPresentation;
import net.astah.jmodel.CompositeJomtPresentation;
import net.astah.jmodel.LinePresentation;
import net.astah.jmodel.PathPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.RectPresentation;
import net.astah.jmodel.TimeConstraintPresentation;
import net.astah.jmodel.UMLActivityDiagram;
import net.astah.jmodel.UMLClassDiagram;
import net.astah.jmodel.UMLCompositeStructureDiagram;
import net.astah.jmodel.UMLSequenceDiagram;
import net.astah.jmodel.UMLStateChartDiagram;
import net.astah.jmodel.UMLUseCaseDiagram;

import org.eclipse.emf.ecore.EObject;

/**
 * Switch over presentations and UML diagrams. Like an EMF switch, doSwitch tries the hook of the
 * most specific type first and goes on to the more general ones while a hook returns null.
 */
public abstract class PresentationSwitchBase<T> {

    public T doSwitch(EObject o) {
        T r = null;
        // The order of the tests is the dispatch priority: an object that is both a
        // RectPresentation and a Presentation reaches createRectEntity first, and
        // createPresentationEntity only when that returns null.
        if (o instanceof AssociationClassAnchorPresentation) r = ignoreAssociationClassAnchor((AssociationClassAnchorPresentation) o);
        if (r == null && o instanceof TimeConstraintPresentation) r = createTimeConstraintEntity((TimeConstraintPresentation) o);
        if (r == null && o instanceof PathPresentation) r = createPathEntity((PathPresentation) o);
        if (r == null && o instanceof CompositeJomtPresentation) r = createCompositeEntity((CompositeJomtPresentation) o);
        if (r == null && o instanceof RectPresentation) r = createRectEntity((RectPresentation) o);
        if (r == null && o instanceof LinePresentation) r = createLineEntity((LinePresentation) o);
        // Catches every presentation that the more specific hooks above left unanswered.
        if (r == null && o instanceof Presentation) r = createPresentationEntity((Presentation) o);
        // The diagram kinds come after the presentation kinds and are tried in this fixed order.
        if (r == null && o instanceof UMLActivityDiagram) r = createActivityDiagram((UMLActivityDiagram) o);
        if (r == null && o instanceof UMLSequenceDiagram) r = createSequenceDiagram((UMLSequenceDiagram) o);
        if (r == null && o instanceof UMLStateChartDiagram) r = createStateChartDiagram((UMLStateChartDiagram) o);
        if (r == null && o instanceof UMLCompositeStructureDiagram) r = createCompositeStructureDiagram((UMLCompositeStructureDiagram) o);
        if (r == null && o instanceof UMLUseCaseDiagram) r = createUseCaseDiagram((UMLUseCaseDiagram) o);
        if (r == null && o instanceof UMLClassDiagram) r = createClassDiagram((UMLClassDiagram) o);
        // The last fallback for any diagram element that nothing above answered.
        if (r == null && o instanceof DiagramElement) r = createDiagramElementEntity((DiagramElement) o);
        // Null when no hook answered, when o matches none of the types, or when o is null.
        return r;
    }

    /**
     * Every default returns null, so a hook that is not overridden passes the object on to the
     * next test.
     */
    public T ignoreAssociationClassAnchor(AssociationClassAnchorPresentation element) { return null; }
    public T createTimeConstraintEntity(TimeConstraintPresentation element) { return null; }
    public T createPathEntity(PathPresentation element) { return null; }
    public T createCompositeEntity(CompositeJomtPresentation element) { return null; }
    public T createRectEntity(RectPresentation element) { return null; }
    public T createLineEntity(LinePresentation element) { return null; }
    public T createPresentationEntity(Presentation element) { return null; }
    public T createActivityDiagram(UMLActivityDiagram dia) { return null; }
    public T createSequenceDiagram(UMLSequenceDiagram dia) { return null; }
    public T createStateChartDiagram(UMLStateChartDiagram dia) { return null; }
    public T createCompositeStructureDiagram(UMLCompositeStructureDiagram dia) { return null; }
    public T createUseCaseDiagram(UMLUseCaseDiagram dia) { return null; }
    public T createClassDiagram(UMLClassDiagram dia) { return null; }
    public T createDiagramElementEntity(DiagramElement element) { return null; }
}
