/*
 * Adapts a single diagram shape to the node-presentation interface by checking the runtime kind of
 * the wrapped presentation and, for several queries, the kind of the owning diagram. Read queries
 * work out geometry, children, parents and links from the presentation itself or from the UML
 * model element behind it. To find presentations for model elements they use the ClassifierEdges
 * lookups, and they turn raw presentations into interface objects through the shared ElementCache
 * singleton. Edit methods first run the edition, read-only and editability checks, then change the
 * shape through direct setters or through non-undoable move and resize commands. Those failures
 * are reported as InvalidEditingException.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.BadTransactionException;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IActivityDiagram;
import com.fenralia.jude.api.inf.model.IParametricDiagram;
import com.fenralia.jude.api.inf.model.IStateMachineDiagram;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.astah.dd.di.DiagramElement;
import net.astah.golf.geom2D.Point;
import net.astah.golf.geom2D.Vector;
import net.astah.jmodel.ActivityParameterNodePresentation;
import net.astah.jmodel.ActivityPartitionPresentation;
import net.astah.jmodel.AssociationClassAnchorPresentation;
import net.astah.jmodel.ClassifierPresentation;
import net.astah.jmodel.CombinedFragmentPresentation;
import net.astah.jmodel.CommunicationMessagePresentation;
import net.astah.jmodel.EntryPointPresentation;
import net.astah.jmodel.ExecutableNodePresentation;
import net.astah.jmodel.ExitPointPresentation;
import net.astah.jmodel.InteractionUsePresentation;
import net.astah.jmodel.JomtPresentation;
import net.astah.jmodel.LabelPresentation;
import net.astah.jmodel.LifelinePresentation;
import net.astah.jmodel.MMBoundaryPresentation;
import net.astah.jmodel.PartPresentation;
import net.astah.jmodel.PinPresentation;
import net.astah.jmodel.PortPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.PresentationContainer;
import net.astah.jmodel.RectPresentation;
import net.astah.jmodel.SequenceMessageEndPresentation;
import net.astah.jmodel.StatePresentation;
import net.astah.jmodel.TextPresentation;
import net.astah.jmodel.UMLActivityDiagram;
import net.astah.jomt.jcontrol.MoveCompositePatternCommand;
import net.astah.jomt.jcontrol.ResizeCommand;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.ActivityParameterNode;
import org.eclipse.uml2.uml.ActivityPartition;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Pin;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.Vertex;

/**
 * The inherited presentation field is the wrapped shape, and every method branches on its concrete
 * class. In each if/else chain the more specific kinds are tested before broader types such as
 * JomtPresentation, RectPresentation or PresentationContainer, so reordering the branches changes
 * which rule a shape gets.
 */
public class DiagramNodePresentation extends PresentationWrapper implements INodePresentation {

    public DiagramNodePresentation(Presentation presentation) {
        super(presentation);
    }

    @Override
    public INodePresentation[] getChildren() {
        // On parametric diagrams the plain container children are returned unchanged. The
        // diagram-specific rules below are skipped, and a non-container shape gets an empty array.
        if (getDiagram() instanceof IParametricDiagram) {
            List<Presentation> children;
            if (presentation instanceof PresentationContainer) {
                children = ((PresentationContainer) presentation).getChildPresentations();
                return ElementCache.getInstance()
                        .wrapToArray(children, INodePresentation.class);
            }
            return new INodePresentation[0];
        }

        List<Presentation> children = new ArrayList<Presentation>();
        // Other diagrams collect children into one list that is wrapped once at the end. Any shape
        // that matches no branch falls through with the list still empty and gets an empty array.
        if (getDiagram() instanceof IStateMachineDiagram) {
            if (presentation instanceof StatePresentation) {
                // A state's children are not its graphical children here. They are every
                // presentation of every subvertex across all of the state's regions, so a vertex
                // drawn more than once contributes more than one entry.
                for (Region region : ((StatePresentation) presentation).getState().getRegions()) {
                    for (Vertex subVertex : region.getSubvertices()) {
                        for (JomtPresentation subPresentation : ClassifierEdges.findPresentations(
                                subVertex, JomtPresentation.class)) {
                            children.add(subPresentation);
                        }
                    }
                }
            }
        } else if (presentation instanceof ActivityPartitionPresentation) {
            ActivityPartition partition =
                ((ActivityPartitionPresentation) presentation).getPartition();
            // Only a partition with no subpartitions reports its activity nodes as children. A
            // partition that has been split into subpartitions returns an empty array.
            if (partition.getSubpartitions().isEmpty()) {
                for (ActivityNode activityNode : partition.getNodes()) {
                    for (JomtPresentation subPresentation : ClassifierEdges.findPresentations(
                            activityNode, JomtPresentation.class)) {
                        children.add(subPresentation);
                    }
                }
            }
        } else if (presentation instanceof LifelinePresentation) {
            for (JomtPresentation subPresentation
                : ((LifelinePresentation) presentation).getAttachedPresentations()) {
                // Of everything attached to a lifeline, only message-end shapes count as children.
                // The other attachments are left out.
                if (subPresentation instanceof SequenceMessageEndPresentation) {
                    children.add(subPresentation);
                }
            }
        } else if (presentation instanceof SequenceMessageEndPresentation) {
            children.addAll(((SequenceMessageEndPresentation) presentation).getNestedPresentations());
        } else if (presentation instanceof InteractionUsePresentation) {
            // Interaction uses are tested before the general container case, so they report no
            // children even if they hold child presentations.
            return new INodePresentation[0];
        } else if (presentation instanceof PresentationContainer) {
            children.addAll(((PresentationContainer) presentation).getChildPresentations());
        }

        return ElementCache.getInstance().wrapToArray(children, INodePresentation.class);
    }

    @Override
    public double getHeight() {
        // For a communication message the height is the vertical distance between its two end
        // points. With ends (10,40) and (30,15) this is |40-15| = 25, and getWidth gives |10-30| =
        // 20 for the same ends. Shapes that are neither messages nor rectangles report 0.
        if (presentation instanceof CommunicationMessagePresentation) {
            Point[] points =
                ((CommunicationMessagePresentation) presentation).getEndPoints();
            return Math.abs(points[0].getY() - points[1].getY());
        } else if (presentation instanceof RectPresentation) {
            return ((RectPresentation) presentation).getHeight();
        } else {
            return 0;
        }
    }

    @Override
    public Point2D getLocation() {
        // A communication message's location is the top-left of the box spanned by its end points.
        // With ends (10,40) and (30,15) this is (10,15), which matches the origin that
        // getRectangle builds with setFrameFromDiagonal.
        if (presentation instanceof CommunicationMessagePresentation) {
            Point[] points = ((CommunicationMessagePresentation) presentation).getEndPoints();
            double x1 = points[0].getX();
            double y1 = points[0].getY();
            double x2 = points[1].getX();
            double y2 = points[1].getY();
            double x = Math.min(x1, x2);
            double y = Math.min(y1, y2);
            return new Point2D.Double(x, y);
        } else if (presentation instanceof MMBoundaryPresentation) {
            // Boundary shapes are tested before the general JomtPresentation case and take their
            // location from their corner points rather than from getLocation.
            return findMinPoint(((MMBoundaryPresentation) presentation).getCornerPoints());
        } else if (presentation instanceof JomtPresentation) {
            Point point = ((JomtPresentation) presentation).getLocation();
            return new Point2D.Double(point.x, point.y);
        } else {
            return new Point2D.Double();
        }
    }
    
    /**
     * Returns the origin when there are no corner points. Otherwise it starts from the first
     * corner and moves to a later corner only when that corner's x and y are both no greater than
     * the current pick. For the four corners of an axis-aligned rectangle, this picks the top-left
     * corner.
     */
    private Point2D findMinPoint(Point[] points) {
        if (points.length == 0) {
            return new Point(0, 0);
        }
        Point min = points[0];
        for (int i = 0; i < points.length; i++) {
	  if (points[i].x <= min.x && points[i].y <= min.y) {
	        min = points[i];
	    }
	 }
        return min;
    }

    @Override
    public INodePresentation getParent() {
        // The model element drives most branches, but the first branch is chosen by shape kind.
        // Ports, entry and exit points, pins and activity parameter nodes therefore always answer
        // with the shape they are attached to, even on state machine or activity diagrams where
        // the later model-based branches would also match.
        EObject element = presentation.getModel();
        if (presentation instanceof PortPresentation
            || presentation instanceof EntryPointPresentation
            || presentation instanceof ExitPointPresentation
            || presentation instanceof PinPresentation
            || presentation instanceof ActivityParameterNodePresentation) {
            return (INodePresentation) ElementCache.getInstance().presentationOf(
                    ((JomtPresentation) presentation).getParentPresentation());
        } else if (element instanceof InteractionFragment) {
            // Combined fragments have no parent. For the other interaction fragments, a message
            // end with owner shapes answers with the first owner. Otherwise control falls through
            // to the first covered lifeline.
            if (element instanceof CombinedFragment) {
                return null;
            } else if (presentation instanceof SequenceMessageEndPresentation) {
                SequenceMessageEndPresentation sequenceMessageEnd = 
                    (SequenceMessageEndPresentation) presentation;
                if (!sequenceMessageEnd.getOwnerPresentations().isEmpty()) {
                    return (INodePresentation) ElementCache.getInstance()
                            .presentationOf(sequenceMessageEnd.getOwnerPresentations().get(0));
                }
            }
            // The parent is the first JomtPresentation found among the presentations of the first
            // covered lifeline. If nothing is covered, or that lifeline has no such presentation,
            // the method ends with null.
            EList<Lifeline> covereds = ((InteractionFragment) element).getCovereds();
            if (!covereds.isEmpty()) {
                for (DiagramElement diagramElement : ClassifierEdges.getPresentations(covereds.get(0))) {
                    if (diagramElement instanceof JomtPresentation) {
                        return (INodePresentation) ElementCache.getInstance().presentationOf(
                         diagramElement);
                    }
                }
            }
        } else if (getDiagram() instanceof IStateMachineDiagram) {
            if (element instanceof Vertex) {
                // A vertex's parent is a presentation of the state that owns its region. A vertex
                // in a top-level region, whose region has no owning state, gets null.
                Region region = ((Vertex) element).getContainer();
                if (region != null) {
                    if (region.getState() != null) {
                        for (DiagramElement diagramElement : ClassifierEdges.getPresentations(region.getState())) {
                            if (diagramElement instanceof JomtPresentation) {
                                return (INodePresentation) ElementCache.getInstance().presentationOf(
                                        diagramElement);
                            }
                        }
                    }
                }
            }
        } else if (presentation instanceof ActivityPartitionPresentation) {
            // A partition's parent is a presentation of its super partition. A top-level partition
            // gets null.
            ActivityPartition superPartition =
                ((ActivityPartitionPresentation) presentation).getPartition()
                    .getSuperPartition();
            if (superPartition != null) {
                for (DiagramElement diagramElement : ClassifierEdges.getPresentations(superPartition)) {
                    if (diagramElement instanceof JomtPresentation) {
                        return (INodePresentation) ElementCache.getInstance().presentationOf(
                                diagramElement);
                    }
                }
            }
        } else if (getDiagram() instanceof IActivityDiagram
            && element instanceof ActivityNode) {
            // An activity node's parent is the first ActivityPartitionPresentation of the first
            // leaf partition that contains the node. Use getParents to get all of them when the
            // node lies in several partitions.
            ActivityPartition partition = findPartition((ActivityNode) element);
            if (partition != null) {
                for (DiagramElement diagramElement : ClassifierEdges.getPresentations(partition)) {
                    if (diagramElement instanceof ActivityPartitionPresentation) {
                        return (INodePresentation) ElementCache.getInstance().presentationOf(
                                diagramElement);
                    }
                }
            }
        } else if (presentation instanceof JomtPresentation) {
            // Any remaining JomtPresentation uses the parent recorded on the shape itself. The
            // ElementCache maps it back to its wrapper.
            return (INodePresentation) ElementCache.getInstance().presentationOf(
                    ((JomtPresentation) presentation).getParentPresentation());

        }
        return null;
    }

    /**
     * Keeps only the first match in the order returned by findPartitions, which follows the order
     * of PartitionUtil.getPartitions.
     */
    private ActivityPartition findPartition(ActivityNode node) {
        List<ActivityPartition> partitions = findPartitions(node);
        if (partitions.size() > 0) {
            return partitions.get(0);
        }
        return null;
    }

    /**
     * Scans every partition of the owning activity diagram and keeps the leaf partitions (those
     * without subpartitions) whose node list holds this node. The casts require that the wrapper's
     * diagram is a DiagramWrapper over a UMLActivityDiagram, which is why the callers reach here
     * only when getDiagram() is an IActivityDiagram.
     */
    private List<ActivityPartition> findPartitions(ActivityNode node) {
        List<ActivityPartition> partitions  = new ArrayList<ActivityPartition>();
        UMLActivityDiagram activityDiagram =
            (UMLActivityDiagram) ((DiagramWrapper) getDiagram()).getDiagramModel();
        List<ActivityPartition> allPartitions = PartitionUtil.getPartitions(activityDiagram);
        for (ActivityPartition p : allPartitions) {
            if (p.getSubpartitions().isEmpty()) {
                EList<ActivityNode> activityNodes = p.getNodes();
                if (activityNodes.contains(node)) {
                    partitions.add(p);
                }
            }
        }
        return partitions;
    }

    @Override
    public INodePresentation[] getParents() {
        List<INodePresentation> parents = new ArrayList<INodePresentation>();
        EObject element = presentation.getModel();
        // Pins and activity parameter nodes are excluded so that they fall back to getParent,
        // which returns the action or activity shape they sit on rather than a partition.
        if (getDiagram() instanceof IActivityDiagram
            && element instanceof ActivityNode
            && !(element instanceof Pin)
            && !(element instanceof ActivityParameterNode)) {
            // A node can lie in several leaf partitions at once. Each presentation of each one is
            // added, so the array can hold more than one element, or none at all when the node is
            // in no partition.
            List<ActivityPartition> partitions = findPartitions((ActivityNode) element);
            for (ActivityPartition partition : partitions) {
                for (DiagramElement diagramElement : ClassifierEdges.getPresentations(partition)) {
                    if (diagramElement instanceof ActivityPartitionPresentation) {
                        parents.add((INodePresentation) ElementCache.getInstance().presentationOf(
                                diagramElement));
                    }
                }
            }
        } else {
            // Every other shape has at most one parent. The result is an array of length one, or
            // an empty array when getParent returns null.
            INodePresentation parent = getParent();
            if (parent != null) {
                parents.add(parent);
            }
        }
        return parents.stream().toArray(INodePresentation[]::new);
    }

    @Override
    public double getWidth() {
        if (presentation instanceof CommunicationMessagePresentation) {
            Point[] points =
                ((CommunicationMessagePresentation) presentation).getEndPoints();
            return Math.abs(points[0].getX() - points[1].getX());
        } else if (presentation instanceof RectPresentation) {
            return ((RectPresentation) presentation).getWidth();
        } else {
            return 0;
        }
    }

    @Override
    public ILinkPresentation[] getLinks() {
        List<IPresentation> presentations = new ArrayList<IPresentation>();
        // The connected link shapes are wrapped through the ElementCache before filtering, because
        // the filter works on wrapper types.
        List<Presentation> links = presentation.getLinkPresentations();
        presentations.addAll(ElementCache.getInstance().wrapPresentations(links));
        // remove associationClassAnchor
        presentations = filterLinks(presentations);
        return presentations.toArray(new ILinkPresentation[presentations.size()]);
    }

    /**
     * Keeps only wrappers that implement ILinkPresentation, so the later cast to
     * ILinkPresentation[] in getLinks cannot fail. It also drops any link whose underlying shape
     * is an association class anchor. Each kept link is cast to PresentationWrapper to reach that
     * underlying shape.
     */
    private List<IPresentation> filterLinks(List<IPresentation> presentations) {
        List<IPresentation> filtered = new ArrayList<IPresentation>();
        for (IPresentation presentation : presentations) {
            if (presentation instanceof ILinkPresentation) {
                PresentationWrapper presentationWrapper =
                    (PresentationWrapper) presentation;
                if (!(presentationWrapper.getPresentation() 
                        instanceof AssociationClassAnchorPresentation)) {
                    filtered.add(presentation);
                }
            }
        }
        return filtered;
    }
    
    @Override
    public Rectangle2D getRectangle() {
        // A message's bounding box is spanned by its two end points. With ends (10,40) and (30,15)
        // the result is x=10, y=15, width 20 and height 25. Shapes that are not Jomt presentations
        // get an empty rectangle at the origin.
        if (presentation instanceof CommunicationMessagePresentation) {
            Point[] points = ((CommunicationMessagePresentation) presentation).getEndPoints();
            double x1 = points[0].getX();
            double y1 = points[0].getY();
            double x2 = points[1].getX();
            double y2 = points[1].getY();
            Rectangle2D.Double boundary = new Rectangle2D.Double();
            boundary.setFrameFromDiagonal(x1, y1, x2, y2);
            return boundary;
        } else if (presentation instanceof JomtPresentation) {
            return ((JomtPresentation) presentation).getBounds();
        } else {
            return new Rectangle2D.Double(0, 0, 0, 0);
        }
    }
    
    @Override
    public void setLocation(Point2D point) throws InvalidEditingException {
        // The edition, read-only and editability checks, and the transaction check on the EMF
        // editing domain, all run before the try block. Failures from these calls therefore reach
        // the caller as they are and are not rewrapped below.
        checkNotCommunityEdition();
        checkNotReadOnly();
        validateEditable(true);
        ModelUtils.checkTransaction(AdapterFactoryEditingDomain
                .getEditingDomainFor(presentation));
        try {
            // Parts are moved by a non-undoable composite move command rather than a plain setter.
            // The command gets the diagram, the parent, the target point and the offset from the
            // current location. For a part at (100,50) moved to (130,40), the offset is (30,-10).
            if (presentation instanceof PartPresentation) {
                LabelPresentation label = (LabelPresentation) presentation;
                
                MoveCompositePatternCommand command = new MoveCompositePatternCommand();
                command.setUndoable(false);
                command.setTargets(Collections.singletonList((JomtPresentation) presentation));
                
                command.setDiagram(label.getOwnerDiagram());
                command.setParent(label.getParentPresentation());
                command.setDestination(new Point(point.getX(), point.getY()));
                
                Point currentLocation = ((RectPresentation) presentation).getLocation();
                command.setOffset(new Vector(point.getX() - currentLocation.getX(), point.getY() - currentLocation.getY()));
                command.execute();
            } else if (presentation instanceof PortPresentation) {
                LabelPresentation label = (LabelPresentation) presentation;
                // For a port, the requested point is treated as its center. PinPositioner then
                // computes the final position from the parent shape and the port's own width and
                // height before it is applied.
                Point center = new Point(point.getX(), point.getY());
                Point position = PinPositioner.adjustPosition(center, label.getParentPresentation(),
                        label.getWidth(), label.getHeight());
                label.setLocation(position);
            } else if (presentation instanceof ExecutableNodePresentation
                    || presentation instanceof ClassifierPresentation) {
                // Classifiers and executable nodes are moved by a delta rather than set directly.
                // The vector becomes target minus current location. For a node at (20,30) asked to
                // go to (50,10), it calls move with (30,-20).
                Vector vector = new Vector(point.getX(), point.getY());
                JomtPresentation node = (JomtPresentation) presentation;
                vector.subtract(node.getLocation());
                node.move(vector);
            } else if (presentation instanceof StatePresentation) {
                // entry and exit points move together with their state
                StatePresentation state = (StatePresentation) presentation;
                List<JomtPresentation> pseudoStates = state.getChildPresentations().stream()
                        .filter((p) -> {
                            return (p instanceof EntryPointPresentation || p instanceof ExitPointPresentation);
                        })
                        .collect(Collectors.toList());

               // The delta is taken before state.setLocation runs. Computing it afterwards would
               // give a zero vector and leave the pseudostates behind. With the state at (100,100)
               // moved to (150,80), the delta is (50,-20), so an entry point at (95,120) ends at
               // (145,100).
               Point nextPos = new Point(point.getX(), point.getY());
                Vector vector = new Vector(nextPos);
                vector.subtract(state.getLocation());
                state.setLocation(nextPos);
                for (JomtPresentation pseudoState : pseudoStates) {
                    Point pos = new Point(pseudoState.getLocation());
                    pos.add(vector);
                    pseudoState.setLocation(pos);
                }
            } else if (presentation instanceof JomtPresentation) {
                // Any other Jomt presentation is placed with its top-left location set directly to
                // the given point.
                JomtPresentation target = (JomtPresentation) presentation;
                target.setLocation(new Point(point.getX(), point.getY()));
            } else {
                // This exception is thrown inside the try, so the catch-all below turns it into an
                // InvalidEditingException with key hasException. Callers never see the
                // unsupported-operation type itself.
                throw new UnsupportedOperationException(
                        "setLocation\u306f\u672a\u5b9f\u88c5\u3067\u3059");
            }
        } catch (BadTransactionException e) {
            // Transaction failures from the move paths are reported with key badTransaction. Any
            // other exception from the branches, including failed casts, is reported with key
            // hasException.
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException",
                    "An exception has occurred.");
        }
    }
    
    private CombinedFragmentPresentation findCombinedFragment(
            LifelinePresentation lifeline, double y) {
        for (Object obj : lifeline.getOwnerDiagram().getPresentations()) {
            if (obj instanceof CombinedFragmentPresentation) {
                RectPresentation rect = (RectPresentation) obj;
                if (rect.getTop() < y && rect.getBottom() > y) { 
                    return (CombinedFragmentPresentation) obj;
                }
            }
        }
        return null;
    }
    
    @Override
    public void setHeight(double height) throws InvalidEditingException {
        checkNotCommunityEdition();
        checkNotReadOnly();
        validateEditable(true);
        
        // Label shapes are tested before plain rectangles, so they are held to both their content
        // and label minimum heights. Lifelines cannot have their height set through this path.
        // With a minimum content height of 40 and a minimum label height of 30, a request for 35
        // is rejected.
        if (presentation instanceof LabelPresentation) {
            LabelPresentation label = (LabelPresentation) presentation;
            String type = getType();
            if (type.equals("Lifeline")
                    || height < label.getMinContentHeight() || height < label.getMinLabelHeight()) {
                throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
            }
            // The resize is non-undoable and keeps the current width. An error flagged by the
            // command after execution is reported as badTransaction, since execute itself gives no
            // result.
            ResizeCommand command = new ResizeCommand();
            command.setUndoable(false);
            command.setTarget(presentation);
            command.setSize(label.getWidth(), height);

            command.execute();
            
            if (command.hasError()) {
                throw new InvalidEditingException("badTransaction", "Transaction should be set.");
            }
            
        } else if (presentation instanceof RectPresentation) {
            RectPresentation rect = (RectPresentation) presentation;
            // Plain rectangles are checked only against their own minimum height. Shapes that are
            // neither labels nor rectangles fall through the chain, and the call has no effect.
            if (height < rect.getMinHeight()) {
                throw new InvalidEditingException("parameterError",
                        "Parameter should be set correctly.");
            }
            ResizeCommand command = new ResizeCommand();
            command.setUndoable(false);
            command.setTarget(presentation);
            command.setSize(rect.getWidth(), height);
            
            command.execute();
            
            if (command.hasError()) {
                throw new InvalidEditingException("badTransaction", "Transaction should be set.");
            }
        }
    }

    @Override
    public void setWidth(double width) throws InvalidEditingException {
        checkNotCommunityEdition();
        checkNotReadOnly();
        checkEditable();
        
        if (presentation instanceof LabelPresentation) {
            LabelPresentation label = (LabelPresentation) presentation;
            // The width must meet both the label and content minimums. Unlike setHeight there is
            // no type rejection here, so lifelines can be widened. The current height is kept.
            if (width < label.getMinLabelWidth() || width < label.getMinContentWidth()) {
                throw new InvalidEditingException("parameterError",
                "Parameter should be set correctly.");
            }
            ResizeCommand command = new ResizeCommand();
            command.setUndoable(false);
            command.setTarget(presentation);
            command.setSize(width, label.getHeight());

            command.execute();
            
            if (command.hasError()) {
                throw new InvalidEditingException("badTransaction", "Transaction should be set.");
            }
        } else if (presentation instanceof RectPresentation) {
            // Rectangles that are not labels are checked only against their minimum width. Shapes
            // of any other kind are left unchanged and no error is raised.
            if (width < ((RectPresentation) presentation).getMinWidth()) {
                throw new InvalidEditingException("parameterError",
                        "Parameter should be set correctly.");
            }
            ResizeCommand command = new ResizeCommand();
            command.setUndoable(false);
            command.setTarget(presentation);
            command.setSize(width, ((RectPresentation) presentation).getHeight());
            
            command.execute();
            
            if (command.hasError()) {
                throw new InvalidEditingException("badTransaction", "Transaction should be set.");
            }
        } 
    }
    
    @Override
    public void setLabel(String label) throws InvalidEditingException {
        String type = this.getType();
        // Plain rectangle, oval and image shapes cannot take a label, whatever the value. Every
        // other type is passed to the superclass.
        if (type.equals("Rectangle")
                || type.equals("Oval")
                || type.equals("Image")) {
            throw new InvalidEditingException("parameterError",
            "Parameter should be set correctly.");
        } else {
            super.setLabel(label);
        }
    }

    private boolean isPseudostate() {
        String type = getType();
        if (type.equals("InitialPseudostate")
                || type.equals("FinalState")
                || type.equals("ShallowHistoryPseudostate")
                || type.equals("DeepHistoryPseudostate")
                || type.equals("JunctionPseudostate")
                || type.equals("ChoicePseudostate")) {
           return true;
        }
        return false;
    }

    @Override
    protected boolean isLabelSettable(String label) {
        String type = this.getType();        
        // Pseudostates, final states, fork and join bars, instance specifications and boundaries
        // always refuse a label. Other types refuse the empty string unless they are notes or free
        // text, which can be cleared. Labels that pass these checks are left to the superclass
        // rules.
        if (type.equals("InitialPseudostate")
                || type.equals("FinalState")
                || type.equals("ShallowHistoryPseudostate")
                || type.equals("DeepHistoryPseudostate")
                || type.equals("JunctionPseudostate")
                || type.equals("ChoicePseudostate")
                || type.equals("ForkPseudostate")
                || type.equals("JoinPseudostate")
                || type.equals("InstanceSpecification")
                || type.equals("MMBoundary")) {
         return false;
        } else if (!(type.equals("Note")
                || type.equals("Text")) && label.equals("")) {
         return false;
        }
        return super.isLabelSettable(label);
    }
    
    @Override
    public String toString() {
        // Text shapes print their own text. Every other shape uses the inherited form.
        if (presentation instanceof TextPresentation) {
            return ((TextPresentation) presentation).getText();
        }
        return super.toString();
    }
}
