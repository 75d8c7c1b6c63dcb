/*
 * Implements activity-diagram editing on top of the application's command objects. Each public
 * create method checks its arguments and builds a presentation from JmodelFactory. It then
 * configures the matching Create...Command, executes it, and returns the API wrapper that
 * ElementCache keeps for the new presentation. Most node kinds go through addNode, which fixes
 * location, depth and the partitions under the point before the command runs. Node, flow,
 * partition and dependency creation all act on the editor's current diagram, which
 * createActivityDiagram sets to the diagram it creates. Command failures are turned into
 * InvalidEditingException with keys such as badTransaction or hasException.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.ActivityDiagramEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.IAction;
import com.fenralia.jude.api.inf.model.IActivityDiagram;
import com.fenralia.jude.api.inf.model.IActivityParameterNode;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IObjectNode;
import com.fenralia.jude.api.inf.model.IPartition;
import com.fenralia.jude.api.inf.model.IPin;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Point2D;

import net.astah.dd.di.Diagram;
import net.astah.dd.di.DiagramElement;
import net.astah.golf.model.BadTransactionException;
import net.astah.golf.model.IProject;
import net.astah.jmodel.AcceptEventActionPresentation;
import net.astah.jmodel.ActionPresentation;
import net.astah.jmodel.ActivityFinalNodePresentation;
import net.astah.jmodel.ActivityNodePresentation;
import net.astah.jmodel.ActivityPartitionPresentation;
import net.astah.jmodel.BinaryRelationPresentation;
import net.astah.jmodel.CallBehaviorActionPresentation;
import net.astah.jmodel.ControlFlowPresentation;
import net.astah.jmodel.DecisionNodePresentation;
import net.astah.jmodel.DepthUtil;
import net.astah.jmodel.ForkNodePresentation;
import net.astah.jmodel.FramePresentation;
import net.astah.jmodel.InitialNodePresentation;
import net.astah.jmodel.JmodelFactory;
import net.astah.jmodel.JmodelProject;
import net.astah.jmodel.JoinNodePresentation;
import net.astah.jmodel.LabelPresentation;
import net.astah.jmodel.MergeNodePresentation;
import net.astah.jmodel.PinPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.SendSignalActionPresentation;
import net.astah.jmodel.UMLActivityDiagram;
import net.astah.jmodel.UMLDiagram;
import net.astah.jomt.jcontrol.CreateAcceptEventActionCommand;
import net.astah.jomt.jcontrol.CreateAcceptTimeEventActionCommand;
import net.astah.jomt.jcontrol.CreateActionStateCommand;
import net.astah.jomt.jcontrol.CreateActivityDiagramFromPrjCommand;
import net.astah.jomt.jcontrol.CreateActivityFinalNodeCommand;
import net.astah.jomt.jcontrol.CreateActivityNodeCommand;
import net.astah.jomt.jcontrol.CreateActivityParameterNodeCommand;
import net.astah.jomt.jcontrol.CreateActivityPartitionCommand;
import net.astah.jomt.jcontrol.CreateCallBehaviorActionCommand;
import net.astah.jomt.jcontrol.CreateControlFlowCommand;
import net.astah.jomt.jcontrol.CreateDecisionNodeCommand;
import net.astah.jomt.jcontrol.CreateDependencyCommand;
import net.astah.jomt.jcontrol.CreateFlowFinalNodeCommand;
import net.astah.jomt.jcontrol.CreateForkNodeCommand;
import net.astah.jomt.jcontrol.CreateInitialNodeCommand;
import net.astah.jomt.jcontrol.CreateInputPinCommand;
import net.astah.jomt.jcontrol.CreateJoinNodeCommand;
import net.astah.jomt.jcontrol.CreateMergeNodeCommand;
import net.astah.jomt.jcontrol.CreateObjectNodeCommand;
import net.astah.jomt.jcontrol.CreateOutputPinCommand;
import net.astah.jomt.jcontrol.CreatePinCommand;
import net.astah.jomt.jcontrol.CreateRelationCommand;
import net.astah.jomt.jcontrol.CreateSendSignalActionCommand;
import net.astah.jomt.jcontrol.CreateUMLDiagramFromPrjCommand;
import net.astah.jomt.jutil.NodeSizeSetting;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.Action;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.ActivityPartition;
import org.eclipse.uml2.uml.UMLFactory;

/**
 * The editor is stateful through the diagram it holds. Every create method after
 * createActivityDiagram or an explicit setDiagram reads that diagram through getDiagram or
 * getActivityDiagram.
 */
public class ActivityDiagramEditorImpl extends BehaviorDiagramEditorBase implements
		ActivityDiagramEditor {
	/**
	 * These two constants are used only as the initial size arguments when createPartition builds
	 * a new partition presentation.
	 */
	private final static double ZERO_COORDINATE = 0;
	private final static double PARTITION_LENGTH = 600;

	/**
	 * Creates the diagram under owner, then makes it the editor's current diagram, so later create
	 * calls on this editor edit the new diagram.
	 */
	@Override
	public IActivityDiagram createActivityDiagram(INamedElement owner,
			String name) throws InvalidEditingException {
		// Nulls are rejected before any other check, so a null name fails here with parameterError
		// and never reaches checkNameNotEmpty.
		if (owner == null || name == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		// The name, model type and read-only checks run in this order before the owner kind is
		// tested, so an unsupported read-only owner fails on the read-only check first.
		checkNameNotEmpty(name);
		checkModelType(owner);
		checkNotReadOnly(owner);

		if (!isSupportedElement(owner)) {
			throw new InvalidEditingException("invalidOwner",
					"Owner is invalid.");
		}

		// Comes from the overridable factory method, so a subclass that returns a different
		// command changes both this path and newDiagramCommand.
		CreateActivityDiagramFromPrjCommand createDiagram = createActivityDiagramCommand();

		// The project is read once and used both for the name check and for executing the command,
		// so both steps see the same domain.
		IProject pro = ApplicationContext.holderManager.getProjectAccessor().project;

		// The cast means owner must be an AbstractNamedElement wrapper; any other INamedElement
		// implementation fails here with a ClassCastException rather than an
		// InvalidEditingException.
		EModelElement ownerElement = ((AbstractNamedElement) owner)
				.getModelElement();
		// a temporary activity is used only to test the name against the owner's members
		Activity tempActivity = UMLFactory.eINSTANCE.createActivity();
		tempActivity.setName(name);
		boolean isUnique = NameValidator.canAddMember(pro.getDomain(),
				ownerElement, tempActivity);
		tempActivity.destroy();

		// A name clash is detected before the command is configured, so no diagram is created when
		// the name is taken.
		if (!isUnique) {
			throw new InvalidEditingException("nameDoubleError",
					"An element with the same name already exists.");
		}

		// The catch clauses run most specific first: InvalidModelTypeException maps to
		// illegalModelType, BadTransactionException to badTransaction, and anything else to
		// hasException carrying the original message.
		try {
			// The diagram is not opened in the UI after creation; only the owner and name are
			// passed to the command.
			createDiagram.setOpenAfterCreate(false);
			createDiagram.setOwner(ownerElement);
			createDiagram.setDiagramName(name);

			createDiagram.executeOn(pro);

		} catch (InvalidModelTypeException e) {
			throw new InvalidEditingException("illegalModelType",
					"Please check the model type.");
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
		// The created diagram is taken from the command after it has run and wrapped through
		// ElementCache, so repeated lookups of the same diagram return the cached wrapper.
		Diagram diagram = createDiagram.getCreatedDiagram();
		IActivityDiagram activity = (IActivityDiagram) ElementCache
				.getInstance().wrapElement(diagram);
		// Side effect: from here on, node and flow calls on this editor target the diagram just
		// made.
		setDiagram(activity);
		return activity;
	}

	/**
	 * Adds a swimlane partition. It takes an optional parent partition and an optional reference
	 * partition (presentation), and both must match the requested orientation and lie on the
	 * current diagram.
	 */
	@Override
	public INodePresentation createPartition(INodePresentation parent,
			INodePresentation presentation, String name, boolean isHorizontal)
			throws InvalidEditingException, InvalidUsingException {
		// An empty name is rejected before the parent and reference presentations are unwrapped.
		checkNameNotEmpty(name);

		// Remains null for a top-level partition. It can still be filled from the reference
		// partition's super partition further down.
		ActivityPartitionPresentation ppParent = null;
		if (parent != null) {
			if (!(((PresentationWrapper) parent).getPresentation() instanceof ActivityPartitionPresentation)) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
			ppParent = (ActivityPartitionPresentation) ((PresentationWrapper) parent)
					.getPresentation();

			// Nesting across orientations is refused, so a horizontal partition can only go into a
			// horizontal parent.
			if (ppParent.isHorizontal() != isHorizontal) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			// Diagram wrappers are compared by identity, so the parent must have been obtained for
			// the very diagram this editor holds.
			if (this.getDiagram() != parent.getDiagram()) {
				throw new InvalidEditingException("invalidDiagram",
						"A diagram of an element is not correct.");
			}
		}

		// The partition the new one is placed after. When the caller gives none, it is derived
		// below from the parent's last child or from the last top-level partition.
		ActivityPartitionPresentation ppBefore = null;

		if (presentation != null) {
			if (!(((PresentationWrapper) presentation).getPresentation() instanceof ActivityPartitionPresentation)) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
			ppBefore = (ActivityPartitionPresentation) ((PresentationWrapper) presentation)
					.getPresentation();

			if (ppBefore.isHorizontal() != isHorizontal) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}

			if (this.getDiagram() != presentation.getDiagram()) {
				throw new InvalidEditingException("invalidDiagram",
						"A diagram of an element is not correct.");
			}

			// When both are given, the reference partition must be a direct child of the parent's
			// partition; a grandchild or a partition under a different parent is rejected.
			if (ppParent != null) {
				if (ppBefore.getPartition()
						.getSuperPartition() != ppParent.getPartition()) {
					throw new InvalidEditingException("parameterError",
							"Parameter should be set correctly.");
				}
			} else if (((IPartition) presentation.getModel()).getSuperPartition() != null) {
				// With no parent given, the parent is taken from the reference partition's super
				// partition, if it has one. Only its presentation on this diagram counts, and if
				// there are several, the last one found wins.
				for (IPresentation parentPresentation : ((IPartition) presentation
						.getModel()).getSuperPartition()
						.getPresentations()) {
					if (parentPresentation.getDiagram() == presentation
							.getDiagram()) {
						ppParent = (ActivityPartitionPresentation) ((PresentationWrapper) parentPresentation)
								.getPresentation();
					}
				}
			}
		}

		// Read only after all parameter checks, so invalid arguments fail before the diagram model
		// is touched.
		UMLActivityDiagram diagram = getActivityDiagram();

		// With no reference supplied, the new partition is positioned after the last existing one
		// at the same level.
		if (ppBefore == null) {
			if (ppParent != null) {
				// Under a parent, the reference becomes the parent's last child; if the parent has
				// no children this may be null, and computePartitionPosition then falls back to
				// the parent's own bounds.
				ppBefore = PartitionUtil.getLastChild(ppParent);
			} else {
				// At top level, the last top partition of the requested orientation is looked up
				// first, and then the last sibling of one of its presentations is taken.
				ActivityPartition lastTopPartition = PartitionUtil.getLastTopPartition(
						diagram, isHorizontal);
				if (lastTopPartition != null) {
					// Every presentation of that partition is visited, and the last non-null one
					// decides ppBefore. If none is found, ppBefore stays null and the position
					// falls to the origin case.
					for (DiagramElement diagramElement : (Iterable<DiagramElement>) (Iterable) ClassifierEdges
							.getPresentations(lastTopPartition)) {
						ActivityPartitionPresentation topPresentation = (ActivityPartitionPresentation) diagramElement;
						if (topPresentation != null) {
							ppBefore = PartitionUtil.getLastSibling(topPresentation);
						}
					}
				}
			}
		}

		// The command object is built before the geometry so it can be handed the finished
		// presentation in one step.
		CreateActivityPartitionCommand create = new CreateActivityPartitionCommand();

		// With no reference partition and no parent the position is the origin. With a vertical
		// reference partition whose maxX is 300, width 120, minY 0 and header 30, the new one is
		// dropped at (260, 10), and the command puts it right after that partition.
		net.astah.golf.geom2D.Coordinate p = computePartitionPosition(ppParent, ppBefore);

		// ZERO_COORDINATE goes in as the length and PARTITION_LENGTH as the width. A horizontal
		// partition therefore starts 600 wide and 0 tall, and a vertical one starts 0 wide and 600
		// tall, until the command gives it its width.
		ActivityPartitionPresentation acPartition = createPartitionPresentation(
				p, ZERO_COORDINATE, PARTITION_LENGTH, isHorizontal);

		// The parent passed here may be one that was derived from the reference partition, not
		// only the one given by the caller.
		try {
			create.setPartitionPresentation(acPartition);
			create.setDiagram(diagram);
			create.setParentPartition(ppParent);
			create.setElementName(name);
			create.setAdjustSize(false);
			create.setInteractive(false);

			create.execute();
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}

		// The returned wrapper comes from the command's created presentation, not from acPartition
		// directly.
		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(create.getCreatedPresentation());
	}

	/**
	 * Like the other simple node creators: check the point, build a presentation and matching
	 * command, and let addNode place and execute it.
	 */
	@Override
	public INodePresentation createInitialNode(String name, Point2D point)
			throws InvalidEditingException {
		checkPoint(point);

		InitialNodePresentation initialNode = JmodelFactory.eINSTANCE.createInitialNodePresentation();
		CreateInitialNodeCommand createInitialNode = new CreateInitialNodeCommand();

		addNode(initialNode, createInitialNode, name, point);
		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(initialNode);
	}

	/**
	 * Same flow as createInitialNode, with the activity final node presentation and command.
	 */
	@Override
	public INodePresentation createFinalNode(String name, Point2D point)
			throws InvalidEditingException {
		checkPoint(point);

		ActivityFinalNodePresentation finalNode = JmodelFactory.eINSTANCE.createActivityFinalNodePresentation();
		CreateActivityFinalNodeCommand createfinalNode = new CreateActivityFinalNodeCommand();

		addNode(finalNode, createfinalNode, name, point);
		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(finalNode);
	}

	/**
	 * Creates a plain action through the action-state command; the name, which may be null, goes
	 * to addNode.
	 */
	@Override
	public INodePresentation createAction(String name, Point2D point)
			throws InvalidEditingException {
		checkPoint(point);

		ActionPresentation action = JmodelFactory.eINSTANCE.createActionPresentation();
		CreateActionStateCommand createActionState = new CreateActionStateCommand();
		addNode(action, createActionState, name, point);
		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(action);
	}

	/**
	 * Creates a flow final node, sizing it from the configured flow_final_node setting when one
	 * exists.
	 */
	@Override
	public INodePresentation createFlowFinalNode(String name, Point2D point)
			throws InvalidEditingException {
		checkPoint(point);
		ActivityNodePresentation pp = JmodelFactory.eINSTANCE.createFlowFinalNodePresentation();
		CreateFlowFinalNodeCommand createFlowNode = new CreateFlowFinalNodeCommand();
		// A missing setting returns null here, and the presentation then keeps whatever size the
		// factory gave it.
		NodeSizeSetting ps = NodeSizeSetting.forName("flow_final_node");
		if (ps != null) {
			pp.setWidth(ps.getSize().x);
			pp.setHeight(ps.getSize().y);
		}
		addNode(pp, createFlowNode, name, point);
		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(pp);
	}

	/**
	 * Send signal action: no custom size, just the shared addNode path.
	 */
	@Override
	public INodePresentation createSendSignalAction(String name, Point2D point)
			throws InvalidEditingException {
		checkPoint(point);
		SendSignalActionPresentation sp = JmodelFactory.eINSTANCE.createSendSignalActionPresentation();
		CreateSendSignalActionCommand createsendSignal = new CreateSendSignalActionCommand();

		addNode(sp, createsendSignal, name, point);
		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(sp);
	}

	/**
	 * Accept event action, created the same way as the send signal action.
	 */
	@Override
	public INodePresentation createAcceptEventAction(String name, Point2D point)
			throws InvalidEditingException {
		checkPoint(point);
		AcceptEventActionPresentation ap = JmodelFactory.eINSTANCE
				.createAcceptEventActionPresentation();
		CreateAcceptEventActionCommand createAcceptEvent = new CreateAcceptEventActionCommand();
		addNode(ap, createAcceptEvent, name, point);
		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(ap);
	}

	/**
	 * Accept time event action, sized like the flow final node but from the accept_time_event
	 * setting.
	 */
	@Override
	public INodePresentation createAcceptTimeEventAction(String name,
			Point2D point) throws InvalidEditingException {
		checkPoint(point);
		ActivityNodePresentation pp = JmodelFactory.eINSTANCE.createAcceptTimeEventActionPresentation();
		CreateAcceptTimeEventActionCommand createTimeEvent = new CreateAcceptTimeEventActionCommand();
		// The size is set before addNode, so the partition lookup and the command both see the
		// final size.
		NodeSizeSetting ps = NodeSizeSetting.forName("accept_time_event");
		if (ps != null) {
			pp.setWidth(ps.getSize().x);
			pp.setHeight(ps.getSize().y);
		}

		addNode(pp, createTimeEvent, name, point);
		return (INodePresentation) ElementCache.getInstance().presentationOf(
				pp);
	}

	/**
	 * Creates a call behavior action and, when activity is given, links it to that diagram's
	 * activity.
	 */
	@Override
	public INodePresentation createCallBehaviorAction(String name,
			IActivityDiagram activity, Point2D point)
			throws InvalidEditingException {
		checkPoint(point);
		// A diagram cannot call itself; passing the current diagram wrapper fails before anything
		// is created.
		if (activity == this.getDiagram()) {
			throw new InvalidEditingException("sameDiagramError",
					"A SubmachineState cannot be created on the same diagram.");
		}
		CallBehaviorActionPresentation actionPresentation = JmodelFactory.eINSTANCE
				.createCallBehaviorActionPresentation();
		CreateCallBehaviorActionCommand createAction = new CreateCallBehaviorActionCommand();
		addNode(actionPresentation, createAction, name, point);
		// The action already exists in the model at this point, so the calling-activity link is
		// set afterwards through the model API.
		INodePresentation n = (INodePresentation) ElementCache.getInstance()
				.presentationOf(actionPresentation);
		// A null activity is allowed and leaves the action without a called activity.
		if (activity != null) {
			((IAction) n.getModel())
					.setCallingActivity(activity.getActivity());
		}
		return n;
	}

	/**
	 * Creates an input or output pin on an action. The parent must be an action presentation on
	 * this diagram, otherwise parameterError is thrown at the end.
	 */
	@Override
	public INodePresentation createPin(String name, IClass base, boolean isInput,
			INodePresentation parent, Point2D point)
			throws InvalidEditingException {
		checkPoint(point);

		// A null parent or a parent whose model is not an IAction skips the whole block and
		// reaches the parameterError throw below.
		if (parent != null && parent.getModel() instanceof IAction) {
			checkPresentationDiagram(parent);
			checkPoint(point);

			ActivityNodePresentation pinPresentation;
			CreateActivityNodeCommand pinCommand;

			// isInput picks the pin kind; both branches yield a presentation and command that are
			// later used through the PinPresentation and CreatePinCommand casts.
			if (isInput) {
				pinPresentation = JmodelFactory.eINSTANCE.createInputPinPresentation();
				pinCommand = new CreateInputPinCommand();
			} else {
				pinPresentation = JmodelFactory.eINSTANCE.createOutputPinPresentation();
				pinCommand = new CreateOutputPinCommand();
			}
			// The parent's underlying presentation is used both as the snapping target and as the
			// action handed to the pin command.
			LabelPresentation actionPresentation = (LabelPresentation) ((PresentationWrapper) parent)
					.getPresentation();
			net.astah.golf.geom2D.Coordinate requested = new net.astah.golf.geom2D.Coordinate(point.getX(),
					point.getY());
			// the pin is moved onto the border of its action
			net.astah.golf.geom2D.Coordinate snapped = ((PinPresentation) pinPresentation).snapToOwner(requested,
					actionPresentation);
			((CreatePinCommand) pinCommand).setActionPresentation(actionPresentation);
			((CreatePinCommand) pinCommand).setAction((Action) actionPresentation
					.getSemanticModel());
			// The snapped coordinate, not the requested point, is what addNode stores and uses for
			// the partition lookup.
			addNode(pinPresentation, pinCommand, name,
					new Point2D.Double(snapped.x, snapped.y));
			INodePresentation pinNode = (INodePresentation) ElementCache
					.getInstance().presentationOf(pinPresentation);
			// Base and name are applied through the model after creation. The name was already
			// passed to addNode and is set again here when non-null.
			IPin pin = (IPin) pinNode.getModel();
			if (base != null) {
				pin.setBase(base);
			}
			if (name != null) {
				pin.setName(name);
			}
			return pinNode;
		}

		// Reached when parent is null or is not an action.
		throw new InvalidEditingException("parameterError",
				"Parameter should be set correctly.");
	}

	/**
	 * Connects two activity nodes with a control flow on the current diagram.
	 */
	@Override
	public ILinkPresentation createFlow(INodePresentation source,
			INodePresentation target) throws InvalidEditingException {
		// Nulls are rejected first so the later unwrapping casts never see null.
		if (source == null || target == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		// The diagram must be a writable activity diagram, and both ends must belong to it, before
		// anything is built.
		checkDiagramSet();
		Diagram diagram = ((DiagramWrapper) getDiagram())
				.getDiagramModel();
		checkDiagram(diagram);
		checkPresentationDiagram(source);
		checkPresentationDiagram(target);
		checkEditable();

		// Both ends are cast to DiagramNodePresentation, so only node wrappers from this module
		// are accepted.
		Presentation sourcePresentation = ((DiagramNodePresentation) source)
				.getPresentation();
		Presentation targetPresentation = ((DiagramNodePresentation) target)
				.getPresentation();

		// Rejects ends that are not activity nodes and self-loops on initial and final nodes,
		// before the link presentation is made.
		checkTransitionEnds(sourcePresentation, targetPresentation);

		// The new flow gets a depth one less than the smallest depth on the diagram; for example
		// with depths 0 to 5 present, the flow gets -1, so no existing element shares its depth.
		ControlFlowPresentation controlFlow = JmodelFactory.eINSTANCE.createControlFlowPresentation();
		int minDepth = DepthUtil.getMinDepth(diagram);
		controlFlow.setDepth(minDepth - 1);
		// Unlike the node creators, this command runs through executeWith on the project instead
		// of execute.
		JmodelProject pro = ApplicationContext.holderManager.getProjectAccessor().project;
		UMLActivityDiagram activityDiagram = getActivityDiagram();

		try {
			CreateControlFlowCommand create = new CreateControlFlowCommand();
			create.setSource((ActivityNodePresentation) sourcePresentation);
			create.setTarget((ActivityNodePresentation) targetPresentation);
			create.setDiagram(activityDiagram);
			create.setLinkPresentation(controlFlow);
			create.executeWith(pro);

		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}

		// The wrapper is looked up from the link presentation built above, which the command has
		// attached to the diagram.
		return (ILinkPresentation) ElementCache.getInstance()
				.presentationOf(controlFlow);
	}

	/**
	 * Creates an object node with a fixed size of 40 by 17, then sets its base class through the
	 * model.
	 */
	@Override
	public INodePresentation createObjectNode(String name, IClass base, Point2D point)
			throws InvalidEditingException {
		checkPoint(point);
		ActivityNodePresentation pp = JmodelFactory.eINSTANCE.createObjectNodePresentation();
		CreateObjectNodeCommand createObjectNode = new CreateObjectNodeCommand();
		 // The size is fixed here rather than read from a NodeSizeSetting as flow final and time
		 // event nodes do.
		 pp.setWidth(40);
		 pp.setHeight(17);
		addNode(pp, createObjectNode, name, point);
		INodePresentation node = (INodePresentation) ElementCache.getInstance()
				.presentationOf(pp);
		IObjectNode objectNode = (IObjectNode) node.getModel();
		// A null base leaves the object node untyped.
		if (base != null) {
			objectNode.setBase(base);
		}
		return node;

	}

	/**
	 * Creates a parameter node on the diagram frame, optionally typed.
	 */
	@Override
	public INodePresentation createActivityParameterNode(String name, IClass type,
			Point2D point) throws InvalidEditingException {
		checkPoint(point);
		ActivityNodePresentation presentation = JmodelFactory.eINSTANCE
				.createActivityParameterNodePresentation();

		CreateActivityParameterNodeCommand createActivityParameterNode = new CreateActivityParameterNodeCommand();
		// The frame is fetched from the activity diagram and given to the command before the node
		// is added.
		FramePresentation frame = FrameUtil
				.getFrame(this.getActivityDiagram());

		// The adjusted position uses the presentation's width and height as they come from the
		// factory, since no size is set on this presentation.
		createActivityParameterNode.setFrame(frame);

		// parameter nodes sit on the diagram frame
		net.astah.golf.geom2D.Coordinate snapped = PinPositioner.adjustPosition(new net.astah.golf.geom2D.Coordinate(point
				.getX(), point.getY()), frame, presentation.getWidth(),
				presentation.getHeight());

		// As with pins, the adjusted point, not the caller's point, is stored.
		addNode(presentation, createActivityParameterNode, name,
				new Point2D.Double(snapped.x, snapped.y));

		INodePresentation p = (INodePresentation) ElementCache.getInstance()
				.presentationOf(presentation);

		// A null type leaves the parameter node without a base.
		if (type != null) {
			((IActivityParameterNode) p.getModel()).setBase(type);
		}
		return p;
	}

	/**
	 * Always throws, so callers of this API method get an UnsupportedOperationException instead of
	 * an InvalidEditingException.
	 */
	@Override
	public INodePresentation createProcess(String name, Point2D point)
			throws InvalidEditingException {
		throw new UnsupportedOperationException(
				"createProcess is no longer supported.");
	}

	/**
	 * Kept as an alias: it produces exactly the node createDecisionNode does.
	 */
	@Override
	public INodePresentation createDecisionMergeNode(INodePresentation source,
			Point2D point) throws InvalidEditingException {
		return createDecisionNode(source, point);
	}

	/**
	 * Decision nodes have no name; source and point are passed to prepareDiagram before the node
	 * is built.
	 */
	@Override
	public INodePresentation createDecisionNode(INodePresentation source,
			Point2D point) throws InvalidEditingException {
		checkPoint(point);
		// Runs after the null-point check and before the presentation is created, so its checks
		// happen with nothing created yet.
		prepareDiagram(source, point);

		DecisionNodePresentation decision = JmodelFactory.eINSTANCE.createDecisionNodePresentation();
		CreateDecisionNodeCommand decisionCommand = new CreateDecisionNodeCommand();
		// addNodeAtPoint passes a null name, so decision, merge, fork and join nodes are created
		// unnamed.
		addNodeAtPoint(decision, decisionCommand, point);
		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(decision);
	}

	@Override
	public INodePresentation createMergeNode(INodePresentation source, Point2D point)
			throws InvalidEditingException {
		checkPoint(point);
		prepareDiagram(source, point);

		MergeNodePresentation merge = JmodelFactory.eINSTANCE.createMergeNodePresentation();
		CreateMergeNodeCommand mergeCommand = new CreateMergeNodeCommand();
		addNodeAtPoint(merge, mergeCommand, point);
		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(merge);
	}

	/**
	 * Fork with a caller-chosen size; the values are applied as given, without range checks.
	 */
	@Override
	public INodePresentation createForkNode(INodePresentation source, Point2D point,
			double width, double height) throws InvalidEditingException {
		ForkNodePresentation fork = JmodelFactory.eINSTANCE.createForkNodePresentation();
		fork.setWidth(width);
		fork.setHeight(height);
		return createForkNodeAt(source, point, fork);
	}

	/**
	 * Fork with the presentation's own default width and height.
	 */
	@Override
	public INodePresentation createForkNode(INodePresentation source, Point2D point)
			throws InvalidEditingException {
		ForkNodePresentation fork = JmodelFactory.eINSTANCE.createForkNodePresentation();
		fork.setWidth(fork.getDefaultWidth());
		fork.setHeight(fork.getDefaultHeight());
		return createForkNodeAt(source, point, fork);
	}

	/**
	 * Shared tail of both fork creators: the point check and prepareDiagram run only here, after
	 * the presentation was already built and sized.
	 */
	private INodePresentation createForkNodeAt(INodePresentation source,
			Point2D point, ForkNodePresentation fork)
			throws InvalidEditingException {
		checkPoint(point);
		prepareDiagram(source, point);

		CreateForkNodeCommand forkCommand = new CreateForkNodeCommand();

		// The resize rule comes from the application context and is set before the command
		// executes.
		fork.setResizeRule(AppContext.INSTANCE.getResizeRule());

		addNodeAtPoint(fork, forkCommand, point);
		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(fork);
	}

	/**
	 * Join with a caller-chosen size, mirroring the fork overload.
	 */
	@Override
	public INodePresentation createJoinNode(INodePresentation source, Point2D point,
			double width, double height) throws InvalidEditingException {
		JoinNodePresentation join = JmodelFactory.eINSTANCE.createJoinNodePresentation();
		join.setWidth(width);
		join.setHeight(height);
		return createJoinNodeAt(source, point, join);
	}

	/**
	 * Join with the presentation's own default size.
	 */
	@Override
	public INodePresentation createJoinNode(INodePresentation source, Point2D point)
			throws InvalidEditingException {

		JoinNodePresentation join = JmodelFactory.eINSTANCE.createJoinNodePresentation();
		join.setWidth(join.getDefaultWidth());
		join.setHeight(join.getDefaultHeight());

		return createJoinNodeAt(source, point, join);
	}

	/**
	 * Shared tail of both join creators, same order of steps as createForkNodeAt.
	 */
	private INodePresentation createJoinNodeAt(INodePresentation source,
			Point2D point, JoinNodePresentation join)
			throws InvalidEditingException {
		checkPoint(point);
		prepareDiagram(source, point);

		CreateJoinNodeCommand joinCommand = new CreateJoinNodeCommand();

		join.setResizeRule(AppContext.INSTANCE.getResizeRule());

		addNodeAtPoint(join, joinCommand, point);
		return (INodePresentation) ElementCache.getInstance()
				.presentationOf(join);
	}

	/**
	 * Always throws UnsupportedOperationException, regardless of arguments.
	 */
	@Override
	public INodePresentation createConnector(String name, Point2D position)
			throws InvalidEditingException {
		throw new UnsupportedOperationException(
				"createConnector is no longer supported.");
	}

	/**
	 * Creates a dependency from source (client) to target (supplier) between linkable nodes on
	 * this diagram.
	 */
	@Override
	public ILinkPresentation createDependency(String name,
			INodePresentation source, INodePresentation target)
			throws InvalidEditingException {
		// A null node, or one of type Frame, Note, Text or Image, fails here with parameterError
		// before the diagram checks.
		if (!isLinkableNode(source) || !isLinkableNode(target)) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		checkPresentationDiagram(source);
		checkPresentationDiagram(target);

		// The label, stereotype and constraint visibility of the new dependency follow the user's
		// preference settings.
		BinaryRelationPresentation pp = JmodelFactory.eINSTANCE.createBinaryRelationPresentation();

		// The name label may be absent, so its visibility is only set when it exists.
		LabelPresentation nameLabel = pp.getNameLabel();
		if (nameLabel != null) {
			nameLabel.setVisible(Preferences.settings
					.getBoolean("uml.dependency.name_visibility"));
		}
		pp.setStereotypeVisible(Preferences.settings
				.getBoolean("uml.dependency.stereotype_visibility"));
		pp.setConstraintVisible(Preferences.settings.getBoolean("uml.dependency.constraint_visibility"));

		LabelPresentation supplier = (LabelPresentation) ((PresentationWrapper) target)
				.getPresentation();
		LabelPresentation client = (LabelPresentation) ((PresentationWrapper) source)
				.getPresentation();
		UMLActivityDiagram diagram = getActivityDiagram();
		// Same depth rule as control flows: one below the current minimum.
		int minDepth = DepthUtil.getMinDepth(diagram);
		pp.setDepth(minDepth - 1);

		// Held through the CreateRelationCommand type, so only the general relation setters are
		// used here.
		CreateRelationCommand create = new CreateDependencyCommand();
		try {
			// A null name leaves the command's default name in place.
			if (name != null) {
				create.setName(name);
			}
			create.setLinkPresentation(pp);
			create.setDiagram(diagram);
			create.setClient(client);
			create.setSupplier(supplier);
			create.setEditNameAfterCreate(false);
			create.execute();
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
		return (ILinkPresentation) ElementCache.getInstance()
				.presentationOf(pp);
	}

	/**
	 * Overridable factory for the diagram-creation command, used by both createActivityDiagram and
	 * newDiagramCommand.
	 */
	protected CreateActivityDiagramFromPrjCommand createActivityDiagramCommand() {
		return new CreateActivityDiagramFromPrjCommand();
	}

	/**
	 * Extends the base check: a diagram must be set, must be a UMLDiagram of kind act, and must
	 * not be read-only.
	 */
	@Override
	protected void checkDiagramSet() throws InvalidEditingException {
		// The inherited checks run first, so their failures take precedence over the ones below.
		super.checkDiagramSet();
		// Reads the inherited diagram field directly, not getDiagram.
		if (diagram == null) {
			throw new InvalidEditingException("noTargetDiagram",
					"Target Diagram is not set.");
		}
		DiagramWrapper diagramW = (DiagramWrapper) diagram;
		// A non-UML diagram model and a UML diagram of another kind both end in
		// illegalDiagramType.
		if ((diagramW.getDiagramModel()) instanceof UMLDiagram) {
			if (!"act".equals(((UMLDiagram) diagramW.getDiagramModel())
					.getDiagramKind())) {
				throw new InvalidEditingException("illegalDiagramType"
						, "Diagram type is illegal.");
			}
			// The read-only check only runs once the diagram is known to be an activity diagram.
			checkNotReadOnly(diagram);
		} else {
			throw new InvalidEditingException("illegalDiagramType"
					, "Diagram type is illegal.");
		}
	}

	/**
	 * Both ends must be activity node presentations; the source is checked before the target, so a
	 * bad source is reported even if the target is also bad.
	 */
	@Override
	protected void checkTransitionEnds(Presentation sp1,
			Presentation sp2) throws InvalidEditingException {
		if (!(sp1 instanceof ActivityNodePresentation)) {
			throw new InvalidEditingException("invalidSource",
					"Source is invalid.");
		}
		if (!(sp2 instanceof ActivityNodePresentation)) {
			throw new InvalidEditingException("invalidTarget",
					"Target is invalid");
		}
		// Only initial and final nodes refuse a flow to themselves; any other activity node may
		// loop back to itself.
		if (sp1 == sp2
				&& (sp1 instanceof InitialNodePresentation || sp1 instanceof ActivityFinalNodePresentation)) {
			throw new InvalidEditingException("selfRelationError",
					"Cannot create recursive relationship.");
		}
	}

	/**
	 * A null parent is allowed and means no parent. Otherwise the parent must be on this diagram
	 * and its model must be a partition.
	 */
	@Override
	protected void checkParent(INodePresentation parent)
			throws InvalidEditingException {
		// Returning early skips the diagram check, so null never reaches checkPresentationDiagram.
		if (parent == null) {
			return;
		}

		IElement parentElement = parent.getModel();
		checkPresentationDiagram(parent);
		// The diagram check runs before the kind check, so a non-partition on another diagram
		// fails with the diagram error.
		if (parentElement instanceof IPartition) {
			return;
		}
		throw new InvalidEditingException("invalidParent", "Parent is invalid.");

	}

	/**
	 * Only null is rejected; any coordinates, including negative ones, pass.
	 */
	protected void checkPoint(Point2D point) throws InvalidEditingException {
		if (point == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
	}

	/**
	 * The cast assumes the current diagram's model is a UMLActivityDiagram; callers that need the
	 * check run checkDiagramSet first.
	 */
	private UMLActivityDiagram getActivityDiagram() {
		return (UMLActivityDiagram) ((DiagramWrapper) getDiagram()).getDiagramModel();
	}

	/**
	 * Places a new partition a third of the way into the partition it follows,
	 * or into its parent partition when it is the first one.
	 */
	private net.astah.golf.geom2D.Coordinate computePartitionPosition(
			ActivityPartitionPresentation pp,
			ActivityPartitionPresentation ppBefore) {

		// Both coordinates stay 0 when neither partition is given, which places the new partition
		// at the origin.
		Double xD = 0.0;
		Double yD = 0.0;

		// The reference partition takes precedence over the parent; the parent's bounds are only
		// used when there is no partition to follow.
		if (ppBefore != null) {
			// Vertical case: x is a third of the width back from the right edge, y a third of the
			// header below the top.
			if (!ppBefore.isHorizontal()) {
				xD = ppBefore.getMaxX()
						- (ppBefore.getWidth() / 3);
				yD = ppBefore.getMinY()
						+ ppBefore.getHeaderSize() / 3;
			} else {

				// Horizontal case mirrors it: with minX 0, header 30, maxY 200 and height 90, the
				// point is (10, 170).
				xD = ppBefore.getMinX() + ppBefore.getHeaderSize()
						/ 3;
				yD = ppBefore.getMaxY()
						- (ppBefore.getHeight() / 3);
			}
		} else if (pp != null) {
			// Parent case: the point sits inside the parent, past its header by a third of its
			// length.
			if (!pp.isHorizontal()) {

				// With a vertical parent of minX 100, width 150, minY 0, header 30 and height 300,
				// this gives (150, 130).
				xD = pp.getMinX() + pp.getWidth() / 3;
				yD = pp.getMinY() + pp.getHeaderSize()
						+ pp.getHeight() / 3;
			} else {

				// For a horizontal parent the header runs along x, so it is added to x instead of
				// y.
				xD = pp.getMinX() + pp.getHeaderSize() + pp.getWidth() / 3;
				yD = pp.getMinY() + pp.getHeight() / 3;
			}

		}
		// The boxed Double values are unboxed into the coordinate constructor.
		return new net.astah.golf.geom2D.Coordinate(
				xD, yD);
	}

	/**
	 * Builds the unattached partition presentation. length and width are swapped between height
	 * and width according to orientation.
	 */
	private ActivityPartitionPresentation createPartitionPresentation(
			net.astah.golf.geom2D.Coordinate p, double length, double width, boolean isHorizontal) {
		ActivityPartitionPresentation p0 = JmodelFactory.eINSTANCE
				.createActivityPartitionPresentation();

		p0.setLocation(p);

		// For a horizontal partition length becomes its height; for a vertical one it becomes its
		// width.
		if (isHorizontal) {
			p0.setHeight(length);
			p0.setWidth(width);
		}

		else {
			p0.setWidth(length);
			p0.setHeight(width);
		}

		// Orientation is stored last, after the size it governs has been set.
		p0.setHorizontal(isHorizontal);

		return p0;
	}

	/**
	 * Unnamed variant of addNode, used by decision, merge, fork and join nodes.
	 */
	private void addNodeAtPoint(ActivityNodePresentation node,
			CreateActivityNodeCommand createNode, Point2D point)
			throws InvalidEditingException {

		addNode(node, createNode, null, point);

	}

	/**
	 * Common path for every node creator: validates the name and diagram, fixes location and
	 * depth, registers the partitions under the point, then runs the command.
	 */
	private void addNode(ActivityNodePresentation node,
			CreateActivityNodeCommand createNode, String name, Point2D point)
			throws InvalidEditingException {
		// These checks run after the caller has already built the presentation and command but
		// before either touches the model.
		checkNameNotEmpty(name);
		checkDiagramSet();
		UMLActivityDiagram diagram = getActivityDiagram();
		Activity activity = diagram.getActivity();
		// The caller's point becomes the node's top-left location as given; pins and parameter
		// nodes pass in their adjusted points here.
		node.setLocation(new net.astah.golf.geom2D.Coordinate(point.getX(), point.getY()));
		// Depth is one below the smallest on the diagram, the same rule used for flows and
		// dependencies.
		int minDepth = DepthUtil.getMinDepth(diagram);
		node.setDepth(minDepth - 1);
		// the new node joins the horizontal and vertical partitions it is placed in
		ActivityPartitionPresentation horizontalPP = PartitionUtil
				.findPartitionAt(diagram,
						new net.astah.golf.geom2D.Coordinate(point.getX(), point.getY()),
						true);
		// At most one horizontal and one vertical partition are added. When no partition covers
		// the point, the node gets none from that direction.
		if (horizontalPP != null) {
			createNode.addPartition(PartitionUtil.resolvePartition(horizontalPP
					.getPartition()));
		}
		// The vertical lookup uses the same point, so a node inside a grid cell joins both its row
		// and its column.
		ActivityPartitionPresentation verticalPP = PartitionUtil
				.findPartitionAt(diagram,
						new net.astah.golf.geom2D.Coordinate(point.getX(), point.getY()),
						false);
		if (verticalPP != null) {
			createNode.addPartition(PartitionUtil.resolvePartition(verticalPP
					.getPartition()));
		}
		// Every configuration step sits inside the try, so any failure here or in execute is
		// reported as badTransaction or hasException.
		try {
			createNode.setInteractive(false);
			createNode.setNodePresentation(node);
			createNode.setElementName(name);
			createNode.setActivity(activity);
			createNode.setOwnerDiagram(diagram);
			createNode.execute();
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	/**
	 * Rejects null and the four annotation-like presentation types; every other type counts as
	 * linkable.
	 */
	private boolean isLinkableNode(INodePresentation presentation) {
		if (presentation == null) {
			return false;
		}
		// The type string is compared exactly, so case matters.
		String ne = presentation.getType();
		if (ne.equals("Frame") || ne.equals("Note") || ne.equals("Text")
				|| ne.equals("Image")) {
			return false;
		}
		return true;
	}

	/**
	 * Makes the base class's generic diagram creation build activity diagrams through the same
	 * factory method.
	 */
	@Override
	protected CreateUMLDiagramFromPrjCommand newDiagramCommand() {
		return createActivityDiagramCommand();
	}

}
