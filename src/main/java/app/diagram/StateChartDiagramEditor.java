/*
 * Creates and edits state machine diagrams through an API facade that sits over an underlying UML2
 * model and its presentation layer. Most creation methods follow one path: they check the
 * parameters, call prepareDiagram, build a presentation at the requested point, and ask
 * NamespaceLocator which region or state lies under that point. They then pick or create the
 * parent region and run a jcontrol command against the current project. Finally they wrap the
 * result through ElementCache. The diagram these methods work on is held by the base class through
 * setDiagram and getDiagram, and command failures are rethrown as InvalidEditingException with
 * keys such as badTransaction or hasException.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.StateMachineDiagramEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IState;
import com.fenralia.jude.api.inf.model.IStateMachineDiagram;
import com.fenralia.jude.api.inf.model.IVertex;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.astah.dd.di.Diagram;
import net.astah.dd.di.DiagramElement;
import net.astah.jmodel.FinalStatePresentation;
import net.astah.jmodel.JmodelFactory;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.ProjectHandle;
import net.astah.jmodel.StatePresentation;
import net.astah.jmodel.StateVertexPresentation;
import net.astah.jmodel.SubmachineStatePresentation;
import net.astah.jmodel.TransitionPresentation;
import net.astah.jmodel.UMLDiagram;
import net.astah.jmodel.UMLStateChartDiagram;
import net.astah.jomt.jcontrol.AddHorizontalRegionCommand;
import net.astah.jomt.jcontrol.AddRegionCommand;
import net.astah.jomt.jcontrol.AddVerticalRegionCommand;
import net.astah.jomt.jcontrol.CreateChoiceCommand;
import net.astah.jomt.jcontrol.CreateCompositeStateCommand;
import net.astah.jomt.jcontrol.CreateDeepHistoryCommand;
import net.astah.jomt.jcontrol.CreateFinalStateCommand;
import net.astah.jomt.jcontrol.CreateInitialStateCommand;
import net.astah.jomt.jcontrol.CreateJunctionCommand;
import net.astah.jomt.jcontrol.CreateShallowHistoryCommand;
import net.astah.jomt.jcontrol.CreateStateChartDiagramFromPrjCommand;
import net.astah.jomt.jcontrol.CreateSubmachineStateCommand;
import net.astah.jomt.jcontrol.CreateSubmachineStateFromDgmCommand;
import net.astah.jomt.jcontrol.CreateUMLDiagramFromPrjCommand;
import net.astah.jomt.jcontrol.DeleteRegionCommand;
import net.astah.jomt.jcontrol.MoveStateCommand;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.UMLFactory;

/**
 * The class implements <code>StateMachineDiagramEditor</code> to provide
 * editing diagram functionality within Astah.
 * 
 */
public class StateChartDiagramEditor extends BehaviorDiagramEditorBase
        implements StateMachineDiagramEditor {

    /**
     * Checks the owner and name, then runs the create command with opening disabled and makes the
     * new diagram this editor's current diagram through setDiagram. Later calls such as
     * createState therefore act on it without a separate setDiagram call.
     */
    public IStateMachineDiagram createStatemachineDiagram(
            INamedElement namespace, String name)
            throws InvalidEditingException {
        if (namespace == null || name == null) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }
        checkNameNotEmpty(name);

        checkModelType(namespace);
        checkNotReadOnly(namespace);

        if (!isSupportedElement(namespace)) {
            throw new InvalidEditingException("invalidOwner",
                    "Owner is invalid.");
        }
        // The command comes from the overridable newStateChartDiagramCommand hook, so a subclass
        // can supply a different command without changing this method.
        CreateStateChartDiagramFromPrjCommand command = newStateChartDiagramCommand();

        ProjectHandle project = ApplicationContext.holderManager
                .getCurrentProject();
        net.astah.golf.model.TransactionalModel currentProject = project.model;
        EModelElement owner = ((AbstractNamedElement) namespace)
                .getModelElement();

        // A throwaway StateMachine carrying the requested name is built only so NameValidator can
        // judge whether the owner could accept a member with that name. It is destroyed right
        // after the check so it does not stay in the model, whatever the answer was.
        StateMachine stateMachine = UMLFactory.eINSTANCE.createStateMachine();
        stateMachine.setName(name);
        boolean isUniqueName = NameValidator.canAddMember(
                currentProject.getDomain(), owner, stateMachine);
        stateMachine.destroy();

        if (!isUniqueName) {
            throw new InvalidEditingException("nameDoubleError",
                    "An element with the same name already exists.");
        }

        // The specific catch clauses must stay ahead of the generic Exception clause. Otherwise a
        // model-type or transaction failure would be reported as hasException instead of
        // illegalModelType or badTransaction.
        try {
            command.setOpenAfterCreation(false);
            command.setOwner(owner);
            command.setDiagramName(name);
            command.run(currentProject);
        } catch (InvalidModelTypeException e) {
            throw new InvalidEditingException("illegalModelType",
                    "Please check the model type.");

        } catch (net.astah.golf.model.BadTransactionException e) {
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");

        } catch (Exception e) {
            throw new InvalidEditingException("hasException",
                    e.getMessage());
        }

        // wrapElement turns the raw Diagram into its API wrapper, and the cast relies on that
        // wrapper implementing IStateMachineDiagram.
        Diagram newDiagram = command.getCreatedDiagram();
        IStateMachineDiagram stateDiagram = (IStateMachineDiagram) ElementCache
                .getInstance().wrapElement(newDiagram);
        setDiagram(stateDiagram);

        return stateDiagram;
    }

    /**
     * Requires a non-empty name and a location, while container may be null. The new state gets a
     * fixed 50 by 50 presentation at the given point, and its action visibility is taken from the
     * preference uml.state.action_visibility.
     */
    public INodePresentation createState(String name,
            INodePresentation container, Point2D location)
            throws InvalidEditingException {

        if (name == null || location == null) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }
        checkNameNotEmpty(name);

        Diagram diagram = prepareDiagram(container, location);

        // create StatePresentation
        StatePresentation statePresentation = JmodelFactory.INSTANCE
                .createStatePresentation();
        net.astah.golf.geom2D.Point newLocation = new net.astah.golf.geom2D.Point(
                location.getX(), location.getY());
        statePresentation.setLocation(newLocation);
        statePresentation.setWidth(50.0);
        statePresentation.setHeight(50.0);
        statePresentation.setActionVisibility(Preferences.settings
                .getString("uml.state.action_visibility"));

        UMLStateChartDiagram umlStateDiagram = (UMLStateChartDiagram) diagram;
        CreateCompositeStateCommand command = new CreateCompositeStateCommand();
        // The model element under the drop point, either a region or a state, decides which region
        // will own the new state.
        Namespace namespace = NamespaceLocator.locateNamespace(umlStateDiagram,
                newLocation);
        // Region 0 of the diagram's state machine is the top-level region. It is handed to the
        // parent and nesting checks, and get(0) needs the state machine to have at least one
        // region.
        Region modelRegion = umlStateDiagram.getStateMachine()
                .getRegions().get(0);
        checkParentLocation(container, namespace, modelRegion);
        this.setNestingDepth(diagram, statePresentation, namespace,
                modelRegion);

        ProjectHandle project = ApplicationContext.holderManager
                .getCurrentProject();
        net.astah.jmodel.ProjectModel model = project.model;

        try {
            command.setTargetDiagram(umlStateDiagram);
            command.setStatePresentation(
                    statePresentation);

            // A drop onto a region adds the state straight to that region. A drop onto a state
            // creates a new region on that state, named with the localized region label followed
            // by "0", so a label L gives "L0". For any other namespace no parent region is set.
            if (namespace instanceof Region) {
                Region parentRegion = (Region) namespace;
                command.setParentRegion(parentRegion);
            } else if (namespace instanceof State) {
                String i18nRegionLabel = AstahEdition.getResourceBundle().getString(
                        "uml.region.label");
                String regionLabel = String.format("%s0", i18nRegionLabel);
                State parentState = (State) namespace;
                // A new region is created on every drop onto a state, even if that state already
                // has regions.
                Region parentRegion = parentState
                        .createRegion(regionLabel);
                command.setParentRegion(parentRegion);
            }

            command.run(project, model);
            // The command creates the state under its own default name, and the requested name is
            // applied afterwards to the created state. A failure in setName is therefore also
            // reported as hasException.
            command.getCreatedState().setName(name);
        } catch (net.astah.golf.model.BadTransactionException e) {
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");

        } catch (Exception e) {
            throw new InvalidEditingException("hasException",
                    e.getMessage());
        }

        // The cache returns the API wrapper for the same presentation object built above and
        // handed to the command.
        return (INodePresentation) ElementCache.getInstance()
                .presentationOf(statePresentation);
    }

    /**
     * The container's top-left location serves both to prepare the diagram and as the point at
     * which the target state is looked up. A horizontal region command is the default and is
     * replaced by a vertical one when isHorizontal is false.
     */
    public void addRegion(INodePresentation container, boolean isHorizontal)
            throws InvalidEditingException {
        if (container == null) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }

        Diagram diagram = prepareDiagram(container, container.getLocation());
        net.astah.golf.geom2D.Point newLocation = new net.astah.golf.geom2D.Point(
                container.getLocation().getX(),
                container.getLocation().getY());

        UMLStateChartDiagram umlStateDiagram = (UMLStateChartDiagram) diagram;

        AddRegionCommand command = new AddHorizontalRegionCommand();
        if (!isHorizontal) {
            command = new AddVerticalRegionCommand();
        }
        Namespace namespace = NamespaceLocator.locateNamespace(umlStateDiagram,
                newLocation);
        Region modelRegion = umlStateDiagram.getStateMachine()
                .getRegions().get(0);
        checkParentLocation(container, namespace, modelRegion);

        try {
            // Only when the namespace found at the container's corner is a state is it set as the
            // target. Otherwise the command runs with no target state.
            if (namespace instanceof State) {
                command.setTargetState((State) namespace);
            }
            command.setInteractive(false);
            command.execute();
        } catch (net.astah.golf.model.BadTransactionException e) {
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");

        } catch (Exception e) {
            throw new InvalidEditingException("hasException",
                    e.getMessage());
        }
    }

    /**
     * The index must lie in the range 0 to regionSize minus 1. For example, a state with two
     * regions accepts 0 or 1, and index 2 is rejected with parameterError before any command is
     * built.
     */
    public void deleteRegion(INodePresentation container, int index)
            throws InvalidEditingException {
        if (container == null || index < 0) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }
        IState stateModel = (IState) container.getModel();
        if (index > stateModel.getRegionSize() - 1) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }

        DeleteRegionCommand command = new DeleteRegionCommand();
        State model = (State) ((AbstractNamedElement) container.getModel())
                .getModelElement();
        try {
            command.setTargetState(model);
            command.setInteractive(false);
            // The command takes the region index as text, so index 1 is passed as "1".
            command.setRegionIndex(Integer.toString(index));
            command.execute();
        } catch (net.astah.golf.model.BadTransactionException e) {
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException",
                    e.getMessage());
        }
    }

    /**
     * This method and the four pseudostate methods after it each pair a fresh presentation with
     * the matching create command and delegate all placement and validation to createPseudostate.
     */
    public INodePresentation createInitialPseudostate(
            INodePresentation container, Point2D location)
            throws InvalidEditingException {
        return this.createPseudostate(container, location,
                JmodelFactory.INSTANCE.createInitialPseudostatePresentation(),
                new CreateInitialStateCommand());
    }

    public INodePresentation createChoicePseudostate(
            INodePresentation container, Point2D location)
            throws InvalidEditingException {
        return this.createPseudostate(container, location,
                JmodelFactory.INSTANCE.createChoicePresentation(),
                new CreateChoiceCommand());
    }

    public INodePresentation createJunctionPseudostate(
            INodePresentation container, Point2D location)
            throws InvalidEditingException {
        return this.createPseudostate(container, location,
                JmodelFactory.INSTANCE.createJunctionPresentation(),
                new CreateJunctionCommand());
    }

    public INodePresentation createShallowHistoryPseudostate(
            INodePresentation container, Point2D location)
            throws InvalidEditingException {
        return this.createPseudostate(container, location,
                JmodelFactory.INSTANCE.createShallowHistoryPresentation(),
                new CreateShallowHistoryCommand());
    }

    public INodePresentation createDeepHistoryPseudostate(
            INodePresentation container, Point2D location)
            throws InvalidEditingException {
        return this.createPseudostate(container, location,
                JmodelFactory.INSTANCE.createDeepHistoryPresentation(),
                new CreateDeepHistoryCommand());
    }

    /**
     * Follows the same path as createState but takes no name and sets no size on the presentation.
     * The command also runs with the project model alone.
     */
    public INodePresentation createFinalState(INodePresentation container,
            Point2D location) throws InvalidEditingException {
        if (location == null) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }

        Diagram diagram = prepareDiagram(container, location);

        FinalStatePresentation fnlPresentation = JmodelFactory.INSTANCE
                .createFinalStatePresentation();
        net.astah.golf.geom2D.Point newLocation = new net.astah.golf.geom2D.Point(
                location.getX(), location.getY());
        fnlPresentation.setLocation(newLocation);

        UMLStateChartDiagram umlStateDiagram = (UMLStateChartDiagram) diagram;
        CreateFinalStateCommand command = new CreateFinalStateCommand();
        Namespace namespace = NamespaceLocator.locateNamespace(umlStateDiagram,
                newLocation);
        Region modelRegion = umlStateDiagram.getStateMachine()
                .getRegions().get(0);
        checkParentLocation(container, namespace, modelRegion);
        this.setNestingDepth(diagram, fnlPresentation, namespace,
                modelRegion);

        net.astah.jmodel.ProjectModel currentProject = ApplicationContext.holderManager
                .getCurrentProject().model;

        try {
            command.setTargetDiagram(umlStateDiagram);
            command.setFinalStatePresentation(fnlPresentation);
            // The parent region is chosen as in createState: an existing region is used directly,
            // and a drop onto a state creates a new "<label>0" region on that state.
            if (namespace instanceof Region) {
                Region parentRegion = (Region) namespace;
                command.setParentRegion(parentRegion);
            } else if (namespace instanceof State) {
                String i18nRegionLabel = AstahEdition.getResourceBundle().getString(
                        "uml.region.label");
                String regionLabel = String.format("%s0", i18nRegionLabel);
                State parentState = (State) namespace;
                Region parentRegion = parentState
                        .createRegion(regionLabel);
                command.setParentRegion(parentRegion);
            }
            command.run(currentProject);

        } catch (net.astah.golf.model.BadTransactionException e) {
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");

        } catch (Exception e) {
            throw new InvalidEditingException("hasException",
                    e.getMessage());
        }

        return (INodePresentation) ElementCache.getInstance()
                .presentationOf(
                        fnlPresentation);
    }

    /**
     * Creates a state whose submachine is the state machine of stateDiagram. It is refused when
     * stateDiagram is the diagram currently being edited, so a diagram cannot hold a submachine
     * state that refers to itself.
     */
    public INodePresentation createSubmachineState(
            INodePresentation container, IStateMachineDiagram stateDiagram,
            Point2D location) throws InvalidEditingException {
        if (location == null) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }

        IDiagram currentDiagram = this.getDiagram();
        if (currentDiagram != null && currentDiagram.equals(stateDiagram)) {
            throw new InvalidEditingException("sameDiagramError",
                    "A SubmachineState cannot be created on the same diagram.");
        }

        Diagram diagram = prepareDiagram(container, location);

        SubmachineStatePresentation pStatePresentation = JmodelFactory.INSTANCE
                .createSubmachineStatePresentation();
        net.astah.golf.geom2D.Point newLocation = new net.astah.golf.geom2D.Point(
                location.getX(), location.getY());
        pStatePresentation.setLocation(newLocation);
        pStatePresentation.setActionVisibility(Preferences.settings
                .getString("uml.state.action_visibility"));

        CreateSubmachineStateCommand command = new CreateSubmachineStateFromDgmCommand();
        // The set holds exactly one new UML State, built outside the model and handed to the
        // command. The code after run reads its only element through iterator().next().
        Set<State> stateSet = new HashSet<State>();
        stateSet.add(UMLFactory.eINSTANCE.createState());
        UMLStateChartDiagram umlStateDiagram = (UMLStateChartDiagram) diagram;
        Namespace namespace = NamespaceLocator.locateNamespace(umlStateDiagram,
                newLocation);
        Region modelRegion = umlStateDiagram
                .getStateMachine()
                .getRegions().get(0);
        checkParentLocation(container, namespace, modelRegion);

        net.astah.jmodel.ProjectModel currentProject = ApplicationContext.holderManager
                .getCurrentProject().model;

        List<DiagramElement> createdElements;
        try {
            command.setTargetDiagram(
                    (UMLDiagram) diagram);
            command.setStates(stateSet);
            command.setCreateLocation(newLocation);
            // Passing null means no existing presentations are put inside the new submachine
            // state.
            command.setContainedPresentations(null);

            if (namespace instanceof Region) {
                Region parentRegion = (Region) namespace;
                command.setParentRegion(parentRegion);
            } else if (namespace instanceof State) {
                String i18nRegionLabel = AstahEdition.getResourceBundle().getString(
                        "uml.region.label");
                String regionLabel = String.format("%s0", i18nRegionLabel);
                State parentState = (State) namespace;
                Region parentRegion = parentState
                        .createRegion(regionLabel);
                command.setParentRegion(parentRegion);
            }
            // The state given to run is the same object that then receives its submachine. The
            // cast to StateChartDiagramAdapter assumes stateDiagram came from this API's own
            // wrappers.
            command.run(currentProject, stateSet);
            // The new state's submachine is the state machine of the diagram it was given.
            stateSet.iterator().next().setSubmachine(
                    ((StateChartDiagramAdapter) stateDiagram).getStateChartDiagram().getStateMachine());
            
            createdElements = command.getCreatedElements();

        } catch (net.astah.golf.model.BadTransactionException e) {
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");

        } catch (Exception e) {
            throw new InvalidEditingException("hasException",
                    e.getMessage());
        }

        // The first element the command reports as created is returned as the new node
        // presentation.
        return (INodePresentation) ElementCache
                .getInstance()
                .presentationOf(
                        createdElements.get(0));
    }

    /**
     * Links source to target through createTransitionPresentation and returns the wrapped link.
     */
    public ILinkPresentation createTransition(INodePresentation source,
            INodePresentation target) throws InvalidEditingException {

        TransitionPresentation transitionPresentation = this
                .createTransitionPresentation(source, target);

        return (ILinkPresentation) ElementCache.getInstance()
                .presentationOf(
                        transitionPresentation);
    }

    /**
     * Requires a non-null presentation that passes checkPresentationDiagram and whose model is an
     * IVertex. Anything else is a parameterError.
     */
    private void checkVertexPresentation(INodePresentation presentation)
            throws InvalidEditingException {
        if (presentation == null) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }
        checkPresentationDiagram(presentation);
        if (!(presentation.getModel() instanceof IVertex)) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }
    }

    /**
     * Counts how many parent hops lead from child up to parent through getParents. It returns 0
     * when they are the same object and -1 when parent is not reached on any branch. For example,
     * if C sits in B and B sits in A, then (C, A) checks B, recurses with (B, A), finds A as a
     * direct parent and returns 1, and the outer call returns 2.
     */
    private static int getNestingDepth(INodePresentation child,
            INodePresentation parent) {
        if (child == parent) {
            return 0;
        }
        INodePresentation[] parentNodes = child.getParents();
        if (parentNodes == null || parentNodes.length <= 0) {
            return -1;
        }
        // Every parent of a node is tried in turn, null entries are skipped, and the first branch
        // that reaches the target decides the result.
        for (INodePresentation parentNode : parentNodes) {
            if (parentNode == null) {
                continue;
            }
            if (parentNode == parent) {
                return 1;
            }
            int ret = getNestingDepth(parentNode, parent);
            // A recursive result of 0 cannot occur, because a direct match is handled by the check
            // above. Only positive depths are passed up, each increased by one hop.
            if (ret > 0) {
                return ret + 1;
            }
        }
        return -1;
    }

    /**
     * Converts x and y, given as offsets from the parent presentation's top-left corner, into an
     * absolute point clamped inside the parent's bounds. It then looks up the namespace there.
     * With bounds at (100, 50) sized 200 by 80, an offset of (30, -5) becomes (130, 50), and (250,
     * 40) becomes just under 300 with y 90.
     */
    private Namespace getNamespaceAt(UMLStateChartDiagram diagram,
            Presentation parentPresentation, double x, double y) {
        net.astah.golf.geom2D.Point dropPoint = new net.astah.golf.geom2D.Point(
                0.0, 0.0);
        // The caller has already limited pParent to null or a plain StatePresentation, so this
        // cast does not fail. When the parent is null, the lookup uses the point (0, 0) with no
        // parent presentation.
        StatePresentation stateParent = (StatePresentation) parentPresentation;
        if (stateParent != null) {
            net.astah.golf.geom2D.Rectangle bounds = stateParent.getBounds();
            if (x <= 0.0D) {
                dropPoint.x = bounds.x;
            } else if (x >= bounds.width) {
                // Math.nextAfter keeps the clamped point strictly before the right edge rather
                // than exactly on it. The y branch below does the same for the bottom edge.
                dropPoint.x = Math.nextAfter(bounds.x
                        + bounds.width, Double.NEGATIVE_INFINITY);
            } else {
                dropPoint.x = bounds.x + x;
            }
            if (y <= 0.0D) {
                dropPoint.y = bounds.y;
            } else if (y >= bounds.height) {
                dropPoint.y = Math.nextAfter(bounds.y
                        + bounds.height, Double.NEGATIVE_INFINITY);
            } else {
                dropPoint.y = bounds.y + y;
            }
        }

        return NamespaceLocator.locateNamespace(diagram,
                dropPoint, stateParent, true);
    }

    /**
     * Moves a state vertex under newParent, or does the lookup with no parent when newParent is
     * null, without changing its position. Each check runs before the move command, and every
     * check failure surfaces as an InvalidEditingException.
     */
    public void changeParentOfState(INodePresentation child,
            INodePresentation newParent) throws InvalidEditingException {
        if (child == null || !(child instanceof DiagramNodePresentation)) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }

        if (newParent != null
                && !(newParent instanceof DiagramNodePresentation)) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }

        double insideParentX = 0.0;
        double insideParentY = 0.0;

        try {
            checkDiagramSet();
            DiagramWrapper wrapper = (DiagramWrapper) getDiagram();
            Diagram diagram = (Diagram) wrapper.getModelElement();
            checkDiagram(diagram);
            this.checkEditable();
            checkVertexPresentation(child);

            if (newParent != null) {
                checkParent(newParent);
                checkLocation(newParent, newParent.getLocation());
            }

            Presentation pChild = ((DiagramNodePresentation) child)
                    .getPresentation();
            Presentation pParent = null;
            if (newParent != null) {
                pParent = ((DiagramNodePresentation) newParent)
                        .getPresentation();
            }
            if (newParent != null && pParent == null) {
                throw new InvalidEditingException("invalidParent",
                        "Parent is invalid.");
            }

            if (!(pChild instanceof StateVertexPresentation)) {
                throw new InvalidEditingException("parameterError",
                        "Parameter should be set correctly.");
            }
            // Only a plain StatePresentation may be the new parent. Submachine state presentations
            // and any other presentation type are rejected with invalidParent, and a null parent
            // passes through.
            if (pParent != null
                    && (pParent instanceof StatePresentation
                            && !(pParent instanceof SubmachineStatePresentation))) {
                // parent is a plain StatePresentation, which is allowed
            } else if (pParent != null
                    && pParent instanceof SubmachineStatePresentation) {
                throw new InvalidEditingException("invalidParent",
                        "Parent is invalid.");
            } else if (pParent != null) {
                throw new InvalidEditingException("invalidParent",
                        "Parent is invalid.");
            }

            if (newParent != null) {
                // The arguments are swapped on purpose. A depth of 0 or more means newParent is
                // the child itself or lies somewhere inside it, and moving the child there would
                // nest it within itself.
                int nestingDepth = getNestingDepth(newParent, child);
                if (nestingDepth >= 0) {
                    throw new InvalidEditingException(
                            "invalidParent",
                            "Parent is invalid.");
                }
            }

            // check insideParent point and newLocation
            Point2D loc = child.getLocation();
            // The child's offset inside the new parent is its absolute location minus the parent's
            // location. For example, a child at (150, 80) with a parent at (100, 50) gives (50,
            // 30), and an offset outside the parent is clamped by getNamespaceAt.
            insideParentX = loc.getX();
            insideParentY = loc.getY();
            if (newParent != null) {
                Point2D parentLoc = newParent.getLocation();
                insideParentX -= parentLoc.getX();
                insideParentY -= parentLoc.getY();
            }
            Namespace namespace = getNamespaceAt(
                    (UMLStateChartDiagram) diagram, pParent, insideParentX,
                    insideParentY);
            if (namespace == null) {
                throw new InvalidEditingException("invalidParent",
                        "Parent is invalid.");
            }
            // Even when a namespace is found, the move validator must accept this vertex into it.
            // Otherwise the request fails as invalidParent.
            if (!net.astah.jomt.jcontrol.mode.StateMoveValidator.canMoveTo(
                    (StateVertexPresentation) pChild, namespace, true)) {
                throw new InvalidEditingException("invalidParent",
                        "Parent is invalid.");
            }
            ProjectHandle project = ApplicationContext.holderManager
                    .getCurrentProject();

            net.astah.golf.model.TransactionalModel model = project.model;

            // The transaction is checked up front because the move command below edits the model
            // and gives no such check of its own here.
            if (!model.isInTransaction()) {
                throw new InvalidEditingException(
                        "badTransaction",
                        "Transaction should be set.");
            }

            // The command receives the child's current location and a zero offset, so only the
            // owning namespace changes and the child stays where it is drawn.
            net.astah.golf.geom2D.Point newLocation = new net.astah.golf.geom2D.Point(
                    loc.getX(), loc.getY());
            net.astah.golf.geom2D.Offset moveSize = new net.astah.golf.geom2D.Offset(
                    0.0, 0.0);

            List<Presentation> nodes = new ArrayList<Presentation>(1);
            nodes.add(pChild);

            MoveStateCommand com = new MoveStateCommand();
            com.initialize();
            com.setInteractive(false);
            com.setMovingPresentations(nodes);
            com.setTargetNamespace(namespace);
            com.setNewLocation(newLocation);
            com.setMoveSize(moveSize);

            com.execute();
            // The command reports failure through its own state rather than by throwing, so the
            // result, exception and error are read after execute. An Error is rethrown unwrapped
            // and passes by the Exception clause. A stored exception falls into the catch clauses
            // below.
            boolean rejected = com.isRejected();
            Exception ex = com.getException();
            Error error = com.getError();

            if (error != null) {
                throw error;
            }
            if (ex != null) {
                throw ex;
            }

            if (rejected) {
                throw new InvalidEditingException("parameterError",
                        "Parameter should be set correctly.");
            }

        } catch (InvalidEditingException e1) {
            // Rethrown as is, so the specific keys raised above are not rewrapped as hasException
            // by the generic clause.
            throw e1;
        } catch (net.astah.golf.model.BadTransactionException e) {
            throw new InvalidEditingException("badTransaction",
                    "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException",
                    e.getMessage());
        }
    }

    /**
     * This is the single factory for the diagram creation command. It is used both by
     * createStatemachineDiagram and by newDiagramCommand, so overriding it changes both paths.
     */
    protected CreateStateChartDiagramFromPrjCommand newStateChartDiagramCommand() {
        return new CreateStateChartDiagramFromPrjCommand();
    }

    @Override
    protected boolean isSupportedDiagram(Diagram diagram) {
    	// Only UMLStateChartDiagram instances count as supported diagrams for this editor.
    	return diagram instanceof UMLStateChartDiagram;
    }
    @Override
    protected CreateUMLDiagramFromPrjCommand newDiagramCommand() {
    	// The base class's general diagram command hook gets the same state chart command as
    	// createStatemachineDiagram.
    	return newStateChartDiagramCommand();
    }
}
