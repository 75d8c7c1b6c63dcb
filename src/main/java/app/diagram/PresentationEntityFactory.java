/*
 * Builds API wrappers for presentation elements and diagrams. createEntity accepts only
 * IStyleMapOwner models, runs the inherited doSwitch, and turns the private skip marker into null,
 * so association class anchors come back as null. Rectangles and composites become
 * DiagramNodePresentation, while lines, paths and time constraints become LinkPresentationWrapper.
 * Each UML diagram kind gets its own wrapper, and a matching name resolver is attached before the
 * wrapper is returned.
 */
package app.diagram;

import com.fenralia.jude.api.imp.EntityFactory;

import net.astah.dd.di.DiagramElement;
import net.astah.golf.model.IStyleMapOwner;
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

public class PresentationEntityFactory extends PresentationSwitchBase<Object> implements EntityFactory {

	public static final int priority = 1000;
    
    // Returned by the switch for elements that get no entity
    private static final Object skipMarker = new Object();

    @Override
    public int getEntityType() {
        return PresentationEntityFactory.priority;
    }

    @Override
    public Object createEntity(EObject model) {

        if (!(model instanceof IStyleMapOwner)) {
            return null;
        }

        // The switch result is checked before returning, because one handler returns the marker
        // instead of an entity.
        Object result = doSwitch(model);

        if (result == skipMarker) {
            result = null;
        }

        return result;

    }

    /**
     * Returns the marker rather than a wrapper, so an association class anchor ends up with no
     * entity at all.
     */
    public Object ignoreAssociationClassAnchor(AssociationClassAnchorPresentation element) {

        // skip create entity for AssociationClassAnchorPresentation
        return skipMarker;

    }

    public Object createRectEntity(RectPresentation element) {
        return new DiagramNodePresentation(element);
    }

    public Object createLineEntity(LinePresentation element) {
        return new LinkPresentationWrapper(element);
    }

    public Object createTimeConstraintEntity(TimeConstraintPresentation element) {
        return new LinkPresentationWrapper(element);
    }

    public Object createPathEntity(PathPresentation element) {
        return new LinkPresentationWrapper(element);
    }

    public Object createCompositeEntity(CompositeJomtPresentation element) {
        return new DiagramNodePresentation(element);
    }

    /**
     * A generic Presentation gets the plain PresentationWrapper rather than a node or link
     * wrapper.
     */
    public Object createPresentationEntity(Presentation element) {
        return new PresentationWrapper(element);
    }

    public Object createActivityDiagram(UMLActivityDiagram dia) {
        DiagramWrapper entity = new ActivityDiagramWrapper(dia);
        // Each diagram wrapper gets its resolver here, and the pairing is fixed per diagram kind:
        // for example, activity diagrams always use ActivityTypeNameResolver.
        entity.setNameResolver(ActivityTypeNameResolver.getInstance());
        return entity;
    }

    public Object createClassDiagram(UMLClassDiagram dia) {
        DiagramWrapper entity = new ClassDiagramWrapper(dia);
        entity.setNameResolver(ClassTypeNameResolver.getInstance());
        return entity;
    }

    public Object createStateChartDiagram(UMLStateChartDiagram dia) {
        DiagramWrapper entity = new StateChartDiagramAdapter(dia);
        entity.setNameResolver(StateElementNamer.getInstance());
        return entity;
    }

    public Object createSequenceDiagram(UMLSequenceDiagram dia) {
        DiagramWrapper entity = new SequenceDiagramElement(dia);
        entity.setNameResolver(SequenceElementNamer.getInstance());
        return entity;

    }

    public Object createCompositeStructureDiagram(UMLCompositeStructureDiagram dia) {
        DiagramWrapper entity = new UmlCompositeStructureDiagram(dia);
        entity.setNameResolver(StructureTypeNameResolver.getInstance());
        return entity;
    }

    public Object createUseCaseDiagram(UMLUseCaseDiagram dia) {
        DiagramWrapper entity = new UseCaseDiagramEntity(dia);
        // Use case diagrams reuse the class diagram element namer instead of having a resolver of
        // their own.
        entity.setNameResolver(ClassDiagramElementNamer.getInstance());
        return entity;
    }

    /**
     * A DiagramElement model gets the same PresentationWrapper used for a generic presentation.
     */
    public Object createDiagramElementEntity(DiagramElement element) {
        return new PresentationWrapper(element);
    }
}
