/*
 * Lets callers build composite structure diagrams: create the diagram itself, then add structured
 * classes, parts, ports, required and provided interfaces and connectors to it. Each public create
 * method follows the same order: check its arguments, call checkDiagramSet or getDiagram for the
 * current diagram, reject read-only diagrams, run ModelUtils.checkTransaction on the diagram's
 * editing domain, build a jmodel presentation, and hand it to a jcontrol command whose execute
 * call makes the change. The result is looked up through ElementCache, so callers get API
 * wrappers, never raw presentations. The inherited relation hooks are overridden so generic
 * relation code knows how to draw and resolve extend, include, connector, usage and realization
 * links.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.CompositeStructureDiagramEditor;
import com.fenralia.jude.api.inf.exception.BadTransactionException;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.ICompositeStructureDiagram;
import com.fenralia.jude.api.inf.model.IConnector;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IExtend;
import com.fenralia.jude.api.inf.model.IInclude;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IPackage;
import com.fenralia.jude.api.inf.model.IPort;
import com.fenralia.jude.api.inf.model.IRealization;
import com.fenralia.jude.api.inf.model.ISubsystem;
import com.fenralia.jude.api.inf.model.IUsage;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import net.astah.dd.di.DIPackage;
import net.astah.dd.di.Diagram;
import net.astah.jmodel.BinaryRelationPresentation;
import net.astah.jmodel.ClassifierPresentation;
import net.astah.jmodel.ConnectorPresentation;
import net.astah.jmodel.JmodelFactory;
import net.astah.jmodel.JomtPresentation;
import net.astah.jmodel.LabelPresentation;
import net.astah.jmodel.PartPresentation;
import net.astah.jmodel.PortPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.PresentationContainer;
import net.astah.jmodel.RealizationPresentation;
import net.astah.jmodel.RectPresentation;
import net.astah.jmodel.UMLDiagram;
import net.astah.jmodel.UsagePresentation;
import net.astah.jomt.jcontrol.CreateClassCommand;
import net.astah.jomt.jcontrol.CreateClassifierCommand;
import net.astah.jomt.jcontrol.CreateCompositeStructureDiagramFromPrjCommand;
import net.astah.jomt.jcontrol.CreateConnectorCommand;
import net.astah.jomt.jcontrol.CreateExtendCommand;
import net.astah.jomt.jcontrol.CreateIncludeCommand;
import net.astah.jomt.jcontrol.CreateInterfaceCommand;
import net.astah.jomt.jcontrol.CreatePortCommand;
import net.astah.jomt.jcontrol.CreateRealizationCommand;
import net.astah.jomt.jcontrol.CreateRelationCommand;
import net.astah.jomt.jcontrol.CreateUsageCommand;
import net.astah.jomt.jcontrol.ShowInterfaceCommand;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.uml2.uml.ConnectorEnd;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Property;

/**
 * Extends StructureDiagramEditorImpl and keeps no fields of its own; the target diagram is the one
 * held by the superclass through setDiagram and getDiagram.
 */
public class CompositeStructureDiagramEditorImpl extends StructureDiagramEditorImpl
		implements
			CompositeStructureDiagramEditor {

	/**
	 * Makes the superclass accept only composite structure diagrams as this editor's target.
	 */
	@Override
	protected boolean isValidDiagram(IDiagram diagram) {
		return (diagram instanceof ICompositeStructureDiagram);
	}

	/**
	 * Creates the diagram under a class or package, names it, and makes it this editor's current
	 * diagram, so later create calls on this editor draw into it. A null owner or name fails with
	 * parameterError, and so does an empty name.
	 */
	@Override
	public ICompositeStructureDiagram createCompositeStructureDiagram(
			INamedElement namedElement, String diagramName)
			throws InvalidEditingException {
		if (namedElement == null || diagramName == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		if (diagramName.length() == 0) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		// Only IClass or IPackage owners pass; any other named element fails with illegalModelType
		// before any model change is made.
		validateElementType(namedElement);

		CreateCompositeStructureDiagramFromPrjCommand command = new CreateCompositeStructureDiagramFromPrjCommand();
		// The diagram is built from the project model held by ApplicationContext, not from the
		// owner's own diagram, and the owner is unwrapped to its EMF element because the command
		// works on the EMF model.
		net.astah.golf.model.ProjectModel project = ApplicationContext.holderManager.getProject().model;
		ModelUtils.checkTransaction(project.getDomain());
		EModelElement eElement = ((AbstractNamedElement) namedElement).getModelElement();
		UMLDiagram umlDiagram = null;
		// A BadTransactionException becomes badTransaction; any other failure becomes hasException
		// carrying the original message, so callers only ever see InvalidEditingException.
		try {
			umlDiagram = command.createDiagram(project, eElement);
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
		// The name is set on the new diagram after the command returns, as a model attribute edit
		// on the DI name feature.
		ModelEditing.setAttributeValue(umlDiagram, DIPackage.Literals.NAME,
				diagramName);

		ICompositeStructureDiagram cDiagram = (ICompositeStructureDiagram) ElementCache
				.getInstance().wrapElement(umlDiagram);
		// Storing the wrapper here is what makes the no-owner create methods below work against
		// this new diagram.
		setDiagram(cDiagram);
		return cDiagram;
	}

	/**
	 * A null element passes this check, but the public caller has already rejected null before
	 * calling it.
	 */
	private void validateElementType(INamedElement namedElement)
			throws InvalidEditingException {
		if (namedElement != null && !(namedElement instanceof IClass)
				&& !(namedElement instanceof IPackage)) {
			throw new InvalidEditingException("illegalModelType",
					"Please check the model type.");
		}
	}

	/**
	 * Picks the link presentation for the five relation kinds this diagram adds; any other
	 * relation falls through to the structure diagram's choice.
	 */
	@Override
	protected BinaryRelationPresentation newRelationPresentation(
			IElement relation) {
		if (relation instanceof IExtend) {
			return JmodelFactory.INSTANCE.createExtendPresentation();
		}
		if (relation instanceof IInclude) {
			return JmodelFactory.INSTANCE.createIncludePresentation();
		}
		if (relation instanceof IConnector) {
			return JmodelFactory.INSTANCE.createConnectorPresentation();
		}
		if (relation instanceof IUsage) {
			return JmodelFactory.INSTANCE.createUsagePresentation();
		}
		if (relation instanceof IRealization) {
			return JmodelFactory.INSTANCE.createRealizationPresentation();
		}
		return super.newRelationPresentation(relation);
	}

	/**
	 * Must stay in step with newRelationPresentation: each relation kind handled there needs its
	 * matching command here, or the generic code would pair a presentation with the superclass
	 * command.
	 */
	@Override
	protected CreateRelationCommand newRelationCommand(IElement relation) {
		if (relation instanceof IExtend) {
			return new CreateExtendCommand();
		}
		if (relation instanceof IInclude) {
			return new CreateIncludeCommand();
		}
		if (relation instanceof IConnector) {
			return new CreateConnectorCommand();
		}
		if (relation instanceof IUsage) {
			return new CreateUsageCommand();
		}
		if (relation instanceof IRealization) {
			return new CreateRealizationCommand();
		}
		return super.newRelationCommand(relation);
	}

	/**
	 * For usage and realization the supplier is the source, not the client; for example a usage
	 * from client A to supplier B is drawn from B's node to A's node. This matches the provided
	 * and required interface methods below, which draw from the interface to the pin.
	 */
	@Override
	protected IElement getRelationSource(IElement relation) {
		if (relation instanceof IExtend) {
			return ((IExtend) relation).getExtension();
		}
		if (relation instanceof IInclude) {
			return ((IInclude) relation).getIncludingCase();
		}
		if (relation instanceof IConnector) {
			// A connector's first end is its source; its role property is wrapped so the generic
			// code can find the node that shows it.
			ConnectorEnd sourceEnd = ((UmlConnector) relation)
					.getConnector().getEnds().get(0);
			return ElementCache.getInstance().wrapElement(sourceEnd.getRole());
		}
		if (relation instanceof IUsage) {
			return ((IUsage) relation).getSupplier();
		}
		if (relation instanceof IRealization) {
			return ((IRealization) relation).getSupplier();
		}
		return super.getRelationSource(relation);
	}

	/**
	 * Mirror of getRelationSource: extended case, addition, the connector's second end, and the
	 * client for usage and realization.
	 */
	@Override
	protected IElement getRelationTarget(IElement relation) {
		if (relation instanceof IExtend) {
			return ((IExtend) relation).getExtendedCase();
		}
		if (relation instanceof IInclude) {
			return ((IInclude) relation).getAddition();
		}
		if (relation instanceof IConnector) {
			ConnectorEnd targetEnd = ((UmlConnector) relation)
					.getConnector().getEnds().get(1);
			return ElementCache.getInstance().wrapElement(targetEnd.getRole());
		}
		if (relation instanceof IUsage) {
			return ((IUsage) relation).getClient();
		}
		if (relation instanceof IRealization) {
			return ((IRealization) relation).getClient();
		}
		return super.getRelationTarget(relation);
	}

	/**
	 * Both ends must be different nodes, and each must show a port or an attribute (a part);
	 * anything else, such as two class nodes, fails with invalidRelationKey.
	 */
	@Override
	protected void validateRelationEnds(IElement relation,
			INodePresentation nodeFrom, INodePresentation nodeTo)
					throws InvalidEditingException {
		if (nodeFrom == nodeTo) {
			throw new InvalidEditingException("invalidRelationKey",
					"Target/Source of relationship is invalid.");
		}

		IElement from = nodeFrom.getModel();
		IElement to = nodeTo.getModel();
		if (!(from instanceof IPort || from instanceof IAttribute)) {
			throw new InvalidEditingException("invalidRelationKey",
					"Target/Source of relationship is invalid.");
		}
		if (!(to instanceof IPort || to instanceof IAttribute)) {
			throw new InvalidEditingException("invalidRelationKey",
					"Target/Source of relationship is invalid.");
		}
	}

	/**
	 * Creates a new port on a part or structured class node and draws it as a 14 by 14 pin. The
	 * owner's type string must be Part or StructuredClass, and its model must be an attribute or a
	 * class. Name and behavior are optional: null leaves the created port's defaults untouched.
	 */
	@Override
	public INodePresentation createPortPresentation(INodePresentation owner,
			String name, String behavior, Point2D point)
					throws InvalidEditingException {
		if (owner == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		// Same test as isPortOwnerType, written out inline.
		if (!("Part".equals(owner.getType())
				|| "StructuredClass".equals(owner.getType()))) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		if (!((owner.getModel() instanceof IAttribute)
				|| (owner.getModel() instanceof IClass))) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		// The read-only check uses the editor's current diagram, while the command below uses the
		// diagram that owns the owner node.
		checkDiagramSet();
		if (isDiagramReadOnly()) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}

		Diagram umlDiagram = ((DiagramWrapper) owner.getDiagram()).getDiagramModel();
		ModelUtils.checkTransaction(
				AdapterFactoryEditingDomain.getEditingDomainFor(umlDiagram));

		// The pin size is fixed at 14 and the same 14 by 14 is passed to
		// PinPositioner.adjustPosition below, so both must be changed together.
		double widthBefore = 14d;
		double heightBefore = 14d;
		PortPresentation portPresentation = JmodelFactory.INSTANCE.createPortPresentation();
		portPresentation.setWidth(widthBefore);
		portPresentation.setHeight(heightBefore);
		PresentationContainer ownerPresentation = (PresentationContainer) ((PresentationWrapper) owner)
				.getPresentation();

		Double x = 0D;
		Double y = 0D;
		// With no point given, the pin starts at the owner's location; for an owner at (40, 60)
		// the request is (40, 60) before adjustPosition runs.
		if (point == null) {
			x = owner.getLocation().getX();
			y = owner.getLocation().getY();
		} else {
			x = point.getX();
			y = point.getY();
		}
		// The requested point is turned into a GeomPoint and the pin is placed wherever
		// PinPositioner.adjustPosition puts it for this owner and pin size.
		net.astah.golf.geom2D.GeomPoint pinLocation = new net.astah.golf.geom2D.GeomPoint(x, y);
		net.astah.golf.geom2D.GeomPoint position = PinPositioner.adjustPosition(pinLocation, ownerPresentation,
				14, 14);
		portPresentation.setLocation(position);

		// No port element is set on this command, so executing it creates a new port model along
		// with the presentation.
		CreatePortCommand createCommand = new CreatePortCommand();
		createCommand.setPortPresentation(portPresentation);
		if (umlDiagram instanceof UMLDiagram) {
			createCommand.setDiagram((UMLDiagram) umlDiagram);
		}
		// set owner
		createCommand.setOwner(ownerPresentation);
		// The editor is not opened after creation, so the call does not stop to wait for user
		// input.
		createCommand.setOpenEditor(false);
		createCommand.execute();

		// The new port is reached through the presentation's wrapper, since the command created it
		// and this code holds no direct reference.
		IPort port = (IPort) ((INodePresentation) ElementCache.getInstance()
				.presentationOf(portPresentation)).getModel();
		if (name != null) {
			port.setName(name);
		}
		// The behavior string is stored as the port's type expression.
		if (behavior != null) {
			port.setTypeExpression(behavior);
		}

		// ElementCache is asked again here, so the same wrapper already used to rename the port is
		// returned.
		return (INodePresentation) ElementCache.getInstance().presentationOf(portPresentation);
	}

	/**
	 * True only for the owner type strings Part and StructuredClass; any other string, or null,
	 * gives false.
	 */
	protected boolean isPortOwnerType(String ownerType) {
		boolean ownerTypeValid = true;
		if (!("Part".equals(ownerType) || "StructuredClass".equals(ownerType))) {
			ownerTypeValid = false;
		}
		return ownerTypeValid;

	}

	/**
	 * Draws an existing port on an owner node instead of creating one; the checks and placement
	 * are the same as in the overload above.
	 */
	@Override
	public INodePresentation createPortPresentation(INodePresentation owner,
			IPort portElement, Point2D point) throws InvalidEditingException {
		if (owner == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		if (!isPortOwnerType(owner.getType())) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		if (!((owner.getModel() instanceof IAttribute)
				|| (owner.getModel() instanceof IClass))) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		checkDiagramSet();
		if (isDiagramReadOnly()) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}

		Diagram umlDiagram = ((DiagramWrapper) owner.getDiagram()).getDiagramModel();
		ModelUtils.checkTransaction(
				AdapterFactoryEditingDomain.getEditingDomainFor(umlDiagram));

		double widthBefore = 14d;
		double heightBefore = 14d;
		PortPresentation portPresentation = JmodelFactory.INSTANCE.createPortPresentation();
		portPresentation.setWidth(widthBefore);
		portPresentation.setHeight(heightBefore);
		PresentationContainer ownerPresentation = (PresentationContainer) ((PresentationWrapper) owner)
				.getPresentation();

		Double x = 0D;
		Double y = 0D;
		if (point == null) {
			x = owner.getLocation().getX();
			y = owner.getLocation().getY();
		} else {
			x = point.getX();
			y = point.getY();
		}
		net.astah.golf.geom2D.GeomPoint pinLocation = new net.astah.golf.geom2D.GeomPoint(x, y);
		net.astah.golf.geom2D.GeomPoint position = PinPositioner.adjustPosition(pinLocation, ownerPresentation,
				14, 14);
		portPresentation.setLocation(position);

		CreatePortCommand createCommand = new CreatePortCommand();
		// Passing the UML port tells the command to reuse it; the name and type of the existing
		// port are left as they are.
		createCommand.setPort(((PortElement) portElement).getUmlPort());
		createCommand.setPortPresentation(portPresentation);
		if (umlDiagram instanceof UMLDiagram) {
			createCommand.setDiagram((UMLDiagram) umlDiagram);
		}
		// set owner
		createCommand.setOwner(ownerPresentation);
		createCommand.setOpenEditor(false);
		createCommand.execute();

		return (INodePresentation) ElementCache.getInstance().presentationOf(portPresentation);
	}

	/**
	 * Creates an unnamed port with no behavior at the owner's own location.
	 */
	@Override
	public INodePresentation createPortPresentation(INodePresentation owner)
			throws InvalidEditingException {
		return createPortPresentation(owner, null, null, null);
	}

	/**
	 * The short overloads pass null for the point and then for the interface; null interface means
	 * a new interface classifier is created.
	 */
	@Override
	public INodePresentation createRequiredInterfacePresentation(
			INodePresentation pinPresentation) throws InvalidEditingException {
		return createRequiredInterfacePresentation(pinPresentation, null);
	}

	@Override
	public INodePresentation createRequiredInterfacePresentation(
			INodePresentation pinPresentation, Point2D pointPresentation)
					throws InvalidEditingException {
		return createRequiredInterfacePresentation(pinPresentation, null,
				pointPresentation);
	}

	/**
	 * Adds a required interface to a port or part pin: a new interface node joined to the pin by a
	 * usage link. If requiredInterface is given, its classifier must be a UML Interface, otherwise
	 * the call fails with parameterError before any change.
	 */
	@Override
	public INodePresentation createRequiredInterfacePresentation(
			INodePresentation pinPresentation, IClass requiredInterface,
			Point2D pointPresentation) throws InvalidEditingException {
		if (pinPresentation == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		org.eclipse.uml2.uml.Classifier classifier = null;
		if (requiredInterface != null) {
			classifier = ((UmlClass) requiredInterface).getClassifier();
			if (!(classifier instanceof Interface)) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		}
		// The pin must show a port or an attribute; a node for a plain class fails here.
		IElement pinModel = pinPresentation.getModel();
		if (!(pinModel instanceof IPort)
				&& !(pinModel instanceof IAttribute)) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		checkDiagramSet();
		if (isDiagramReadOnly()) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}
		// Unlike createPortPresentation, the diagram comes from this editor, so the pin must be on
		// the editor's current diagram.
		Diagram umlDiagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
		ModelUtils.checkTransaction(
				AdapterFactoryEditingDomain.getEditingDomainFor(umlDiagram));
		// With no point given, the interface goes 100 units right of the pin at the same height; a
		// pin at (50, 80) puts it at (150, 80).
		net.astah.golf.geom2D.GeomPoint point = new net.astah.golf.geom2D.GeomPoint();
		if (pointPresentation == null) {
			point.setLocation(pinPresentation.getLocation().getX() + 100.0,
					pinPresentation.getLocation().getY());
		} else {
			point.setLocation(pointPresentation.getX(), pointPresentation.getY());
		}
		// The interface node is created and executed first, because the usage command needs its
		// presentation as the link source.
		ClassifierPresentation interfacePresentation = createInterfacePresentation(
				point, classifier, umlDiagram, false);
		UsagePresentation usagePresentation = JmodelFactory.INSTANCE.createUsagePresentation();
		RectPresentation pinCornerPresentation = (RectPresentation) ((DiagramNodePresentation) pinPresentation)
				.getPresentation();
		// The link's depth is one below the diagram's current minimum; with a minimum of 5 it gets
		// 4.
		int zOrder = net.astah.jmodel.DepthUtil
				.getMinDepth(umlDiagram) - 1;
		usagePresentation.setDepth(zOrder);
		CreateUsageCommand usageCommand = new CreateUsageCommand();
		usageCommand.setPresentation(usagePresentation);

		// The pin is the target and the interface the source, the same direction getRelationSource
		// and getRelationTarget report for usages.
		usageCommand.setTarget(pinCornerPresentation);
		usageCommand.setSource(interfacePresentation);
		if (umlDiagram instanceof UMLDiagram) {
			usageCommand.setDiagram((UMLDiagram) umlDiagram);
		}
		// Runs without user interaction and without selecting the new link, while still sending
		// change notifications.
		usageCommand.setInteractive(false);
		usageCommand.setSelectResult(false);
		usageCommand.setNotifyChange(true);
		usageCommand.execute();
		// The size is refreshed after the link exists, and the interface node, not the link, is
		// returned.
		interfacePresentation.updateSize();
		return (INodePresentation) ElementCache.getInstance().presentationOf(interfacePresentation);
	}

	/**
	 * The short overloads pass null for the point and then for the interface, as on the required
	 * side.
	 */
	@Override
	public INodePresentation createProvidedInterfacePresentation(
			INodePresentation pinPresentation) throws InvalidEditingException {
		return createProvidedInterfacePresentation(pinPresentation, null);
	}

	@Override
	public INodePresentation createProvidedInterfacePresentation(
			INodePresentation pinPresentation, Point2D pointPresentation)
					throws InvalidEditingException {
		return createProvidedInterfacePresentation(pinPresentation, null,
				pointPresentation);
	}

	/**
	 * Asks ShowInterfaceCommand to draw the port's interfaces near the given point. The pin must
	 * show a port or attribute, and its presentation is cast to PortPresentation, so a part node
	 * fails with a ClassCastException, not InvalidEditingException.
	 */
	@Override
	public void showInterfacePresentations(INodePresentation portPresentation,
			Point2D point) throws InvalidEditingException {
		if (portPresentation == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		IElement portModel = portPresentation.getModel();
		if (!(portModel instanceof IPort)
				&& !(portModel instanceof IAttribute)) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		checkDiagramSet();
		if (isDiagramReadOnly()) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}
		// No ModelUtils.checkTransaction call is made in this method before the command runs.
		Diagram umlDiagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
		net.astah.golf.geom2D.GeomPoint location = new net.astah.golf.geom2D.GeomPoint();
		// With no point given, the location is 100 right of and 100 above the port by y value; a
		// port at (200, 300) gives (300, 200).
		if (point == null) {
			location.setLocation(
					portPresentation.getLocation().getX() + 100d,
					portPresentation.getLocation().getY() - 100d);
		} else {
			location.setLocation(point.getX(), point.getY());
		}
		Presentation presentationParent = ((DiagramNodePresentation) portPresentation)
				.getPresentation();

		ShowInterfaceCommand command = new ShowInterfaceCommand();
		command.setPortPresentation((PortPresentation) presentationParent);

		if (umlDiagram instanceof UMLDiagram) {
			command.setDiagram((UMLDiagram) umlDiagram);
		}
		// Only some interfaces are shown, the given location is used instead of the default one,
		// and nothing is selected afterwards.
		command.setShowAll(false);
		command.setUseDefaultLocation(false);
		command.setSelectResult(false);
		command.setLocation(location);
		command.execute();
	}

	/**
	 * Provided side of createRequiredInterfacePresentation: same checks and default placement, but
	 * the interface node uses the provided notation and is joined to the pin by a realization
	 * link.
	 */
	@Override
	public INodePresentation createProvidedInterfacePresentation(
			INodePresentation pinPresentation, IClass providedInterface,
			Point2D pointPresentation) throws InvalidEditingException {
		if (pinPresentation == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		org.eclipse.uml2.uml.Classifier classifier = null;
		if (providedInterface != null) {
			classifier = ((UmlClass) providedInterface).getClassifier();
			if (!(classifier instanceof Interface)) {
				throw new InvalidEditingException("parameterError",
						"Parameter should be set correctly.");
			}
		}
		IElement pinModel = pinPresentation.getModel();
		if (!(pinModel instanceof IPort)
				&& !(pinModel instanceof IAttribute)) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		checkDiagramSet();
		if (isDiagramReadOnly()) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}
		Diagram umlDiagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
		ModelUtils.checkTransaction(
				AdapterFactoryEditingDomain.getEditingDomainFor(umlDiagram));
		net.astah.golf.geom2D.GeomPoint point = new net.astah.golf.geom2D.GeomPoint();
		if (pointPresentation == null) {
			point.setLocation(pinPresentation.getLocation().getX() + 100.0,
					pinPresentation.getLocation().getY());
		} else {
			point.setLocation(pointPresentation.getX(), pointPresentation.getY());
		}
		// true selects the provided notation in createInterfacePresentation.
		ClassifierPresentation interfacePresentation = createInterfacePresentation(
				point, classifier, umlDiagram, true);
		// The realization is given the same depth rule as the usage link: one below the diagram's
		// minimum depth.
		RealizationPresentation realizationPresentation = JmodelFactory.INSTANCE.createRealizationPresentation();
		RectPresentation pinCornerPresentation = (RectPresentation) ((DiagramNodePresentation) pinPresentation)
				.getPresentation();
		int zOrder = net.astah.jmodel.DepthUtil
				.getMinDepth(umlDiagram) - 1;
		realizationPresentation.setDepth(zOrder);
		CreateRealizationCommand realizationCommand = new CreateRealizationCommand();
		realizationCommand
		.setPresentation(realizationPresentation);

		// Interface as source and pin as target, matching the supplier-to-client direction used in
		// getRelationSource.
		realizationCommand.setTarget(pinCornerPresentation);
		realizationCommand.setSource(interfacePresentation);
		if (umlDiagram instanceof UMLDiagram) {
			realizationCommand.setDiagram((UMLDiagram) umlDiagram);
		}
		realizationCommand.setInteractive(false);
		realizationCommand.setSelectResult(false);
		realizationCommand.setNotifyChange(true);
		realizationCommand.execute();
		interfacePresentation.updateSize();
		return (INodePresentation) ElementCache.getInstance().presentationOf(interfacePresentation);
	}

	/**
	 * Builds and executes the command for one interface node at the given point and returns its
	 * presentation. With a null classifier no classifier is set on the command; otherwise the
	 * given interface is drawn.
	 */
	private ClassifierPresentation createInterfacePresentation(
			net.astah.golf.geom2D.GeomPoint point,
			org.eclipse.uml2.uml.Classifier classifier, Diagram diagram,
			boolean provided) {
		CreateClassifierCommand interfaceCommand = new CreateInterfaceCommand();
		LabelPresentation interfacePresentation = JmodelFactory.INSTANCE
				.createClassifierPresentation();
		// 1 for a provided interface, 3 for a required one
		if (provided) {
			interfacePresentation.setInterfaceNotation(1);
		} else {
			interfacePresentation.setInterfaceNotation(3);
		}
		// The label text comes from the resource entry named interface.
		interfacePresentation.setLabel(net.astah.jomt.jutil.Resources.getInstance()
				.getString("interface"));
		// The presentation is initialized before location and depth are set, so these settings are
		// applied after whatever the initializer sets.
		net.astah.jomt.jcontrol.PresentationInitializer
		.initialize((ClassifierPresentation) interfacePresentation);
		interfacePresentation.setLocation(point);
		interfacePresentation
		.setDepth(net.astah.jmodel.DepthUtil
				.getMinDepth(diagram) - 1);
		interfacePresentation
		.setDepth(net.astah.jmodel.DepthUtil
				.getMinDepth(diagram) - 1);
		// A null parent places the interface node directly on the diagram rather than inside
		// another node.
		interfaceCommand.setParent(null);
		interfaceCommand.setClassifierPresentation(interfacePresentation);
		if (diagram instanceof UMLDiagram) {
			interfaceCommand.setDiagram((UMLDiagram) diagram);
		}
		interfaceCommand.setNotifyChange(true);
		interfaceCommand.setEditNameAfterCreate(false);
		interfaceCommand.setSelectAfterCreate(false);
		if (classifier != null) {
			interfaceCommand.setClassifier(classifier);
		}

		interfaceCommand.execute();
		return (ClassifierPresentation) interfacePresentation;
	}

	/**
	 * Places the element at the top level with no parent node.
	 */
	@Override
	public INodePresentation createStructuredClassPresentation(
			IElement element, Point2D point) throws InvalidEditingException {
		return createStructuredClassPresentation(element, null, point);
	}

	/**
	 * Creates a structured class or part node, optionally inside a parent node, then gives it a
	 * depth one below the diagram's minimum. checkNodeParent runs before the read-only and
	 * transaction checks, so an invalid owner is reported first.
	 */
	@Override
	public INodePresentation createStructuredClassPresentation(
			IElement element, INodePresentation nodeParent, Point2D point)
					throws InvalidEditingException {
		checkNodeParent(element, nodeParent);
		Diagram umlDiagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
		if (isDiagramReadOnly()) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}
		ModelUtils.checkTransaction(
				AdapterFactoryEditingDomain.getEditingDomainFor(umlDiagram));
		// The depth is set after the command has run, so it overrides whatever depth creation gave
		// the node.
		JomtPresentation presentation = createClassPresentation(element,
				nodeParent, point);
		int zOrder = net.astah.jmodel.DepthUtil.getMinDepth(umlDiagram)
				- 1;
		presentation.setDepth(zOrder);
		return (INodePresentation) ElementCache.getInstance().presentationOf(presentation);
	}

	/**
	 * Draws a class, but not a subsystem, as a classifier node inside the parent or on the
	 * diagram; every other element, including attributes (parts), is handed to the superclass node
	 * creation.
	 */
	private JomtPresentation createClassPresentation(IElement element,
			INodePresentation nodeParent, Point2D point)
					throws InvalidEditingException {
		Object presentation = null;
		if (element instanceof IClass && !(element instanceof ISubsystem)) {
			ClassifierPresentation classPresentation = JmodelFactory.INSTANCE
					.createClassifierPresentation();
			// The point is read without a null check, so a class with a null point fails with a
			// NullPointerException.
			classPresentation.setLocation(new net.astah.golf.geom2D.GeomPoint(point.getX(),
					point.getY()));
			classPresentation.setCompartmentMode(1);
			CreateClassifierCommand command = new CreateClassCommand();
			presentation = classPresentation;
			net.astah.jomt.jcontrol.PresentationInitializer
			.initialize((ClassifierPresentation) presentation);

			// The parent is the jmodel presentation behind the wrapper node; without one the class
			// sits on the diagram's top level.
			if (nodeParent != null) {
				command.setParent((JomtPresentation) ((DiagramNodePresentation) nodeParent)
						.getPresentation());
			} else {
				command.setParent(null);
			}
			command.setClassifierPresentation((JomtPresentation) presentation);

			Diagram umlDiagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
			if (umlDiagram instanceof UMLDiagram) {
				command.setDiagram((UMLDiagram) umlDiagram);
			}
			// The existing classifier is passed, so the command draws this class instead of making
			// a new one.
			command.setClassifier(((UmlClass) element).getClassifier());
			command.setEditNameAfterCreate(false);
			command.execute();
			return (JomtPresentation) presentation;
		}
		return super.createNodeElementPresentation(element, nodeParent, point);
	}

	/**
	 * An attribute, which is shown as a part, may only be placed inside a StructuredClass node; a
	 * null parent or any other type fails with invalidOwner. Other elements use the superclass
	 * rules.
	 */
	@Override
	protected void checkNodeParent(IElement element,
			INodePresentation nodeParent) throws InvalidEditingException {
		if (element instanceof IAttribute) {
			if (nodeParent == null
					|| !"StructuredClass".equals(nodeParent.getType())) {
				throw new InvalidEditingException("invalidOwner",
						"Owner is invalid.");
			}
			return;
		}
		super.checkNodeParent(element, nodeParent);
	}

	/**
	 * Draws a named connector between two different nodes that each show a port or a part and that
	 * lie on the same layer. A null node or name, the same node twice, or any other kind of
	 * presentation fails with parameterError.
	 */
	@Override
	public ILinkPresentation createConnectorPresentation(
			INodePresentation sourceNode, INodePresentation targetNode,
			String name) throws InvalidEditingException {
		if (sourceNode == null || targetNode == null || name == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		if (sourceNode == targetNode) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		// The checks use the underlying jmodel presentation classes, not the API model types used
		// in validateRelationEnds.
		JomtPresentation sourcePresentation = (JomtPresentation) ((DiagramNodePresentation) sourceNode)
				.getPresentation();
		if (!(sourcePresentation instanceof PortPresentation)
				&& !(sourcePresentation instanceof PartPresentation)) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		JomtPresentation targetPresentation = (JomtPresentation) ((DiagramNodePresentation) targetNode)
				.getPresentation();
		if (!(targetPresentation instanceof PortPresentation)
				&& !(targetPresentation instanceof PartPresentation)) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		// check same layer
		if (sourcePresentation.getLayer() != targetPresentation.getLayer()) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		Diagram diagram = ((DiagramWrapper) getDiagram()).getDiagramModel();
		// Fails if the editor's diagram or either node's diagram is read-only.
		if (isDiagramReadOnly() || sourceNode.getDiagram().isReadOnly()
				|| targetNode.getDiagram().isReadOnly()) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}
		ModelUtils.checkTransaction(
				AdapterFactoryEditingDomain.getEditingDomainFor(diagram));

		// Each end adds the part that owns it when it is a port on a part, else null; a port on a
		// structured class or a part itself gives a null role, and the list still has two entries.
		List<Property> propertyList = new ArrayList<Property>(2);
		Property sourceProperty = getPartProperty((RectPresentation) sourcePresentation);
		propertyList.add(sourceProperty);
		Property targetProperty = getPartProperty((RectPresentation) targetPresentation);
		propertyList.add(targetProperty);

		ConnectorPresentation connectorPresentation = JmodelFactory.INSTANCE
				.createConnectorPresentation();
		CreateConnectorCommand connectorCommand = new CreateConnectorCommand();
		connectorCommand.setSource((JomtPresentation) ((DiagramNodePresentation) sourceNode)
				.getPresentation());
		connectorCommand.setTarget((JomtPresentation) ((DiagramNodePresentation) targetNode)
				.getPresentation());
		// The role list order, source then target, is the end order that getRelationSource and
		// getRelationTarget read back as index 0 and 1.
		connectorCommand.setRoles(propertyList);
		connectorCommand.setPresentation(connectorPresentation);

		connectorCommand.setName(name);

		if (diagram instanceof UMLDiagram) {
			connectorCommand.setDiagram((UMLDiagram) diagram);
		}
		// Runs without user interaction and, unlike the interface links, without change
		// notification.
		connectorCommand.setInteractive(false);
		connectorCommand.setNotifyChange(false);
		connectorCommand.execute();
		return (ILinkPresentation) ElementCache.getInstance().presentationOf(connectorPresentation);
	}

	/**
	 * Returns the model property of the first related presentation when the pin is a port on a
	 * part, else null.
	 */
	private Property getPartProperty(RectPresentation presentation) {
		Property property = null;
		if (isPortOfPart(presentation)) {
			property = (Property) presentation.getRelatedPresentation(0).getModelElement();
		}
		return property;
	}

	/**
	 * A port counts as on a part when its first related presentation is a PartPresentation; any
	 * other presentation gives false.
	 */
	private boolean isPortOfPart(RectPresentation presentation) {
		if (presentation instanceof PortPresentation) {
			return presentation.getRelatedPresentation(0) instanceof PartPresentation;
		}
		return false;
	}

}
