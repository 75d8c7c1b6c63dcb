/*
 * Validates and creates state-machine style elements (transitions and fork/join pseudostates) on
 * the editor's current diagram, and reports failures as InvalidEditingException with a key and a
 * message. Each creating method first runs a chain of checks: parameters, diagram set and
 * supported, parent and location, and editability. It then builds a presentation from
 * JmodelFactory, fills a command object and runs it against the session transaction taken from
 * ApplicationContext. Pseudostate creation also finds the namespace that encloses the drop
 * location, applies nesting and history rules using the state machine's first region, and returns
 * the wrapper that ElementCache holds for the new presentation.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.BehaviorDiagramEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IFinalState;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IOperation;
import com.fenralia.jude.api.inf.model.IPackage;
import com.fenralia.jude.api.inf.model.IState;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.astah.dd.di.Diagram;
import net.astah.jmodel.ChoicePresentation;
import net.astah.jmodel.DeepHistoryPresentation;
import net.astah.jmodel.ForkPresentation;
import net.astah.jmodel.JmodelFactory;
import net.astah.jmodel.JoinPresentation;
import net.astah.jmodel.JunctionPointPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.PseudoStatePresentation;
import net.astah.jmodel.ShallowHistoryPresentation;
import net.astah.jmodel.StateVertexPresentation;
import net.astah.jmodel.TransitionPresentation;
import net.astah.jmodel.UMLActivityDiagram;
import net.astah.jmodel.UMLDiagram;
import net.astah.jmodel.UMLStateChartDiagram;
import net.astah.jomt.jcontrol.CreateForkCommand;
import net.astah.jomt.jcontrol.CreateJoinCommand;
import net.astah.jomt.jcontrol.CreatePseudoStateCommand;
import net.astah.jomt.jcontrol.CreateTransitionCommand;
import net.astah.jomt.jcontrol.CreateUMLDiagramFromPrjCommand;

import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.PseudostateKind;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Vertex;

/**
 * Shared validation and creation logic for behavior-diagram editors. Subclasses supply
 * newDiagramCommand and can override isSupportedDiagram and isSupportedElement to change what they
 * accept.
 */
public abstract class BehaviorDiagramEditorBase extends DiagramEditor2 implements BehaviorDiagramEditor {
    /**
     * Subclass hook that returns the CreateUMLDiagramFromPrjCommand for this editor's kind of
     * diagram.
     */
    protected abstract CreateUMLDiagramFromPrjCommand newDiagramCommand();

    /**
     * Accepts packages, classes and operations. Every other type yields false, and so does null,
     * because instanceof is false for null.
     */
    protected boolean isSupportedElement(INamedElement element) {
        if (element instanceof IPackage) {
            return true;
        }
        if (element instanceof IClass) {
            return true;
        }
        if (element instanceof IOperation) {
            return true;
        }
        return false;
    }

    /**
     * Creates a transition between two node presentations on the current diagram and returns the
     * new TransitionPresentation. The checks run in a fixed order (null ends, diagram set and
     * supported, checkPresentationDiagram on each end, editability), so the first rule that fails
     * decides the exception key.
     */
    protected TransitionPresentation createTransitionPresentation(
        final INodePresentation source, final INodePresentation target
    ) throws InvalidEditingException {
        if (source == null || target == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        checkDiagramSet();
        final Diagram diagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
        checkDiagram(diagram);        

        checkPresentationDiagram(source);
        checkPresentationDiagram(target);
        checkEditable();

        // These casts assume both ends are DiagramNodePresentation wrappers. Any other
        // INodePresentation fails here with ClassCastException, and because this is outside the
        // try block it is not converted to InvalidEditingException.
        final Presentation sourcePresentation = ((DiagramNodePresentation) source).getPresentation();
        final Presentation targetPresentation = ((DiagramNodePresentation) target).getPresentation();
        
        // Runs before the factory call, so invalid ends are rejected before any presentation is
        // created.
        checkTransitionEnds(sourcePresentation, targetPresentation);
        
        TransitionPresentation presentation = JmodelFactory.aOn.QY();
        // The new presentation receives, via ag, one less than net.astah.jmodel.N.i(diagram).
        // setNestingDepth passes the same value for top-level vertices.
        presentation.ag(net.astah.jmodel.N.i(diagram) - 1);
        
        // The session transaction is handed to command.w only after every rejection message has
        // been checked.
        final net.astah.jmodel.s transaction =
            ApplicationContext.holderManager.getSession().transaction;

        try {
            CreateTransitionCommand command = new CreateTransitionCommand();
            command.I((StateVertexPresentation) sourcePresentation);
            command.J((StateVertexPresentation) targetPresentation);
            if (diagram instanceof UMLDiagram) {
                command.d((UMLDiagram) diagram);
            }
            command.p(presentation);
            // A non-null result from aRu is treated as a rejection key. Each known key maps to a
            // fixed InvalidEditingException key; for example invalid_fork_transition.message
            // becomes duplicatedInComingError. An unknown key is passed through as the message
            // under hasException.
            String messageKey = command.aRu();
            if (messageKey != null) {
                if ("invalid_initial_state_transition.message".equals(messageKey)) {
                    throw new InvalidEditingException("invalidTarget", "Target is invalid");
                } else if ("invalid_final_transition.message".equals(messageKey)) {
                    throw new InvalidEditingException("invalidSource", "Source is invalid.");
                } else if ("invalid_join_transition.message".equals(messageKey)) {
                    throw new InvalidEditingException("duplicatedOutGoingError", "OutGoing is duplicated.");
                } else if (("invalid_transition.message".equals(messageKey))
                        || ("invalid_activityedge.message".equals(messageKey))
                        || ("cannot_create_multiple_transition_start_from_initial_state.message".equals(messageKey))) {
                    throw new InvalidEditingException("invalidRelationKey", "Target/Source of relationship is invalid.");
                } else if ("invalid_fork_transition.message".equals(messageKey)) {
                    throw new InvalidEditingException("duplicatedInComingError", "InComing is duplicated.");
                } else {
                    throw new InvalidEditingException("hasException", messageKey);
                }
            }
            command.w(transaction);
            return presentation;
        } catch (final net.astah.golf.model.c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (final InvalidEditingException e) {
            throw e;
        } catch (final Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    /**
     * Rejects null and any diagram isSupportedDiagram does not accept. Overriding isSupportedDiagram
     * widens the accepted types.
     */
    protected void checkDiagram(Diagram diagram) throws InvalidEditingException {
        if (diagram == null) {
            throw new InvalidEditingException("noTargetDiagram", "Target Diagram is not set.");
        }
        if (!isSupportedDiagram(diagram)) {
            throw new InvalidEditingException("illegalDiagramType", "Diagram type is illegal.");
        }
    }

    /**
     * The default accepts only UMLActivityDiagram instances. It also yields false for null, but
     * checkDiagram tests null first so that case is reported as noTargetDiagram.
     */
    protected boolean isSupportedDiagram(Diagram diagram) {
        return diagram instanceof UMLActivityDiagram;
    }

    /**
     * Reports readOnly whenever isDiagramReadOnly is true. Callers run it after the diagram and
     * parent checks, so those errors take precedence.
     */
    protected void checkEditable() throws InvalidEditingException {
        if (isDiagramReadOnly()) throw new InvalidEditingException("readOnly", "Target is read-only.");
    }

    protected void checkTransitionEnds(Presentation source, Presentation target)
            throws InvalidEditingException {
        // Both ends must be StateVertexPresentation. The source is checked first, so when both
        // ends are wrong the error is invalidSource.
        if (!(source instanceof StateVertexPresentation)) {
            throw new InvalidEditingException("invalidSource", "Source is invalid.");
        }
        if (!(target instanceof StateVertexPresentation)) {
            throw new InvalidEditingException("invalidTarget", "Target is invalid");
        }
        // Self-loops are allowed on ordinary vertices; only junction, choice, fork and join
        // presentations reject a transition to themselves. The comparison is by identity, so only
        // the very same presentation object counts as a loop.
        if (source == target) {
            boolean branchingVertex = source instanceof JunctionPointPresentation
                || source instanceof ChoicePresentation
                || source instanceof ForkPresentation
                || source instanceof JoinPresentation;
        
            if (branchingVertex) {
                throw new InvalidEditingException("selfRelationError", "Cannot create recursive relationship.");
            }
        }
    }

    /**
     * Creates a fork with an explicit width and height instead of the presentation's defaults. All
     * validation is left to createPseudostateAt.
     */
    public INodePresentation createForkPseudostate(
        final INodePresentation  parent, final Point2D location, final double width, final double height
    ) throws InvalidEditingException {
        return createPseudostateAt(
            parent,
            location,
            JmodelFactory.aOn.PR(),
            new CreateForkCommand(),
            width,
            height
        );
    }

    /**
     * Creates a fork at the presentation's own default size by going through createPseudostate.
     */
    public INodePresentation createFork(
        final INodePresentation parent, final Point2D location
    ) throws InvalidEditingException {
        return createPseudostate(
          parent, location, JmodelFactory.aOn.PR(), new CreateForkCommand()
        );
    }

    /**
     * Join counterpart of createForkPseudostate: the caller gives the size, and a Qj presentation
     * is paired with a CreateJoinCommand.
     */
    public INodePresentation createJoinPseudostate(
        final INodePresentation parent, final Point2D location, final double width, final double height
    ) throws InvalidEditingException {
        return createPseudostateAt(
            parent,
            location,
            JmodelFactory.aOn.Qj(),
            new CreateJoinCommand(),
            width,
            height
        );
    }

    /**
     * Join counterpart of createFork, using the presentation's default size.
     */
    public INodePresentation createJoin(
        final INodePresentation parent, final Point2D location
    ) throws InvalidEditingException {
        return createPseudostate(
            parent, location, JmodelFactory.aOn.Qj(), new CreateJoinCommand()
        );
    }

    /**
     * Takes ND and NE of the supplied presentation as width and height, then delegates to
     * createPseudostateAt.
     */
    protected INodePresentation createPseudostate(
        final INodePresentation parent,
        final Point2D location,
        final PseudoStatePresentation pseudostatePresentation,
        final CreatePseudoStateCommand command
    ) throws InvalidEditingException {
        return createPseudostateAt(
            parent,
            location,
            pseudostatePresentation,
            command,
            pseudostatePresentation.ND(),
            pseudostatePresentation.NE()
        );
    }

    /**
     * Validates, places and creates a pseudostate, then returns the INodePresentation wrapper that
     * ElementCache holds for it. The presentation's size and position are set before the namespace
     * lookup, so the location-based checks see its final position.
     */
    protected INodePresentation createPseudostateAt(
        final INodePresentation parent,
        final Point2D location,
        final PseudoStatePresentation pseudostatePresentation,
        final CreatePseudoStateCommand command,
        final double width,
        final double height
    ) throws InvalidEditingException {
        // Only location is null-checked here. A null parent is allowed and makes prepareDiagram
        // skip the parent and containment checks.
        if (location == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }

        final Diagram diagram = prepareDiagram(parent, location);

        pseudostatePresentation.bU(false);
        pseudostatePresentation.setWidth(width);
        pseudostatePresentation.setHeight(height);

        final net.astah.golf.geom2D.e newLocation = new net.astah.golf.geom2D.e(
            location.getX(), location.getY()
        );
        pseudostatePresentation.p(newLocation);

        // The cast assumes the validated diagram is a UMLStateChartDiagram. Any other type fails
        // with ClassCastException outside the try block.
        final UMLStateChartDiagram umlDiagram = (UMLStateChartDiagram) diagram;
        // Finds the namespace that encloses the new location. The parent, nesting and history
        // rules below all depend on it.
        final Namespace namespace = NamespaceLocator.locateNamespace(umlDiagram, newLocation);

        final StateMachine stateMachine = umlDiagram.aso();

        // If the state machine has no regions, both the parent-location rule and the nesting value
        // are skipped. Otherwise only the first region is treated as the top level.
        if (!stateMachine.getRegions().isEmpty()) {
            final Region topRegion = stateMachine.getRegions().get(0);

            // Rejects a parentless call whose location resolves to a namespace other than the top
            // region.
            checkParentLocation(parent, namespace, topRegion);
            setNestingDepth(diagram,pseudostatePresentation,namespace,topRegion);
        }
        // Runs whether or not regions exist. A namespace that is neither a State nor a Region
        // yields no vertices, so the history check then passes.
        checkHistory(pseudostatePresentation, namespace);

        Pseudostate pseudostate = null;
        final net.astah.jmodel.s transaction =
            ApplicationContext.holderManager.getSession().transaction;
        try {
            // The command always receives the presentation, and receives the diagram when it is a
            // UMLDiagram. The region is passed only when the namespace is itself a Region; a State
            // namespace is not passed.
            command.N(false);
            if (diagram instanceof UMLDiagram) {
                command.d((UMLDiagram) diagram);
            }
            command.g(pseudostatePresentation);            
            if (namespace instanceof Region) {
                command.a((Region) namespace);
            }
            
            // command.x runs with the session transaction, and aQY then yields the created
            // Pseudostate, which is checked for null after the try block.
            command.x(transaction);
            pseudostate = command.aQY();
        } catch (final net.astah.golf.model.c e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (final Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }

        // A null Pseudostate from the command is reported as parameterError instead of returning a
        // presentation with no model behind it.
        if (pseudostate == null) {
            throw new InvalidEditingException("parameterError", "parameterError");
        }

        return (INodePresentation) ElementCache.getInstance().presentationOf(pseudostatePresentation);
    }

    /**
     * Shared precondition chain. Its order decides which error wins: diagram set, diagram
     * supported, parent valid, editable, then location inside the parent.
     */
    protected Diagram prepareDiagram(final INodePresentation parent, final Point2D location)
    throws InvalidEditingException {
        checkDiagramSet();
        final Diagram diagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
        checkDiagram(diagram);
        checkParent(parent);
        checkEditable();
        checkLocation(parent, location);
        return diagram;
    }

    /**
     * With a parent, the location must lie inside the parent's rectangle according to
     * Rectangle2D.contains, which excludes the right and bottom edges. For example, x = 100 fails
     * for a rectangle that starts at 0 and is 100 wide.
     */
    protected void checkLocation(INodePresentation parent, Point2D location) throws InvalidEditingException {
        if (parent == null) {
            return;
        }
        final Rectangle2D container = parent.getRectangle();
        if (!container.contains(location)) {
            throw new InvalidEditingException("outOfContainer", "Location is out of container.");
        }
    }

    /**
     * Only parentless calls are checked; when a parent is given, any namespace is accepted here.
     */
    protected void checkParentLocation(
        final INodePresentation parent, final Namespace namespace, final Region topRegion
    ) throws InvalidEditingException {
        // Requires a non-null namespace whenever parent is null, because equals is called on it.
        final boolean nestedWithoutParent = parent == null && !namespace.equals(topRegion);
        if (nestedWithoutParent) {
            throw new InvalidEditingException("locationError", "A parent exists in the spcified location");
        }
    }

    /**
     * Sets the vertex's value via ag. For a top-level location (null namespace or the top region)
     * it is N.i(diagram) - 1, as for transitions. For a nested Vertex namespace it is that
     * vertex's StateHierarchy depth minus one. A nested namespace that is not a Vertex leaves the
     * value unchanged.
     */
    protected void setNestingDepth(
        final Diagram diagram,
        final StateVertexPresentation vertex,
        final Namespace namespace,
        final Region region
    ) {
        final boolean topLevel = namespace == null || namespace == region;

        if (topLevel) {
            vertex.ag(
                net.astah.jmodel.N.i(diagram) - 1
            );
        } else {
            if (namespace instanceof Vertex) {
                vertex.ag(
                    StateHierarchy.getHierarchy((Vertex) namespace).getDepth() - 1
                );
            }
        }
    }

    /**
     * A null parent passes. Otherwise the parent must pass checkPresentationDiagram and model an
     * IState that is not an IFinalState, so a final state cannot contain a pseudostate.
     */
    protected void checkParent(INodePresentation parent) throws InvalidEditingException {
        if (parent == null) {
            return;
        }

        final IElement element = parent.getModel();
        checkPresentationDiagram(parent);

        if (!(element instanceof IState) || (element instanceof IFinalState)) {
            throw new InvalidEditingException("invalidParent", "Parent is invalid.");
        }
    }

    /**
     * Only shallow and deep history presentations are checked. At most one history pseudostate of
     * either kind may exist among the namespace's direct vertices.
     */
    protected void checkHistory(
        final PseudoStatePresentation pseudostate, final Namespace namespace
    ) throws InvalidEditingException {
        final boolean isHistory =
          (pseudostate instanceof ShallowHistoryPresentation) ||
          (pseudostate instanceof DeepHistoryPresentation);

        if (isHistory) {
            if (hasHistory(namespace)) {
                throw new InvalidEditingException("duplicatedHistory", "Only one history is allowed.");
            }
        }
    }

    /**
     * Scans direct vertices only, so a history inside a nested state's region does not count. Both
     * kinds are matched, so an existing shallow history also blocks adding a deep one.
     */
    private boolean hasHistory(final Namespace namespace) {
        for (final Vertex vertex : getVertices(namespace)) {
            if (vertex instanceof Pseudostate) {
                if (
                    (((Pseudostate) vertex).getKind() == PseudostateKind.SHALLOW_HISTORY_LITERAL)
                    ||
                    (((Pseudostate) vertex).getKind() == PseudostateKind.DEEP_HISTORY_LITERAL)
                ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For a State, collects the Vertex-typed owned elements of every region; for a Region, its
     * own. For anything else, including null, it returns an immutable empty list.
     */
    private List<Vertex> getVertices(final Namespace namespace) {
        if (namespace instanceof State) {
            final State state = (State) namespace;
            final List<Vertex> vertices = Lists.newArrayList();
            // The anonymous consumer appends into the shared list, so vertices from all regions
            // end up in one list in region order.
            state.getRegions().forEach(new Consumer<Region>() {
                @Override
                public void accept(Region region) {
                    vertices.addAll(
                        Lists.newArrayList(
                            Iterables.filter(region.getOwnedElements(), Vertex.class)
                        )
                    );
                }
            });
            return vertices;
        } else if (namespace instanceof Region) {
            final Region region = (Region) namespace;
            final List<Vertex> vertices = Lists.newArrayList();
            vertices.addAll(
                Lists.newArrayList(
                    Iterables.filter(region.getOwnedElements(), Vertex.class)
                )
            );
            return vertices;
        } else {
            return Collections.emptyList();
        }
    }
}
