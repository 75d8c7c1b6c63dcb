/*
 * Creates connectors, usages and interface realizations in a composite-structure model. Each
 * method unwraps the API wrapper arguments to their UML2 elements, builds the new element, and
 * returns it wrapped again through ElementCache. Every public method validates its arguments
 * first, throwing InvalidEditingException with a "parameterError", "readOnly" or
 * "illegalModelType" code. It then checks that a transaction is open on the relevant editing
 * domain before it changes the model. createUsage and createRealization share
 * checkRealizationTarget, which requires a non-null port and an interface type that are both
 * writable.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.CompositeStructureModelEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IConnector;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IPort;
import com.fenralia.jude.api.inf.model.IRealization;
import com.fenralia.jude.api.inf.model.IUsage;

import java.util.ArrayList;
import java.util.List;

import net.astah.golf.model.EditingModel;
import net.astah.jmodel.ProjectModel;
import net.astah.jomt.jcontrol.CreateConnectorCommand;
import net.astah.jomt.jcontrol.TypeCreator;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.uml2.uml.BehavioredClassifier;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.InterfaceRealization;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.Usage;

/**
 * コンポジット構造図のモデルのエディタクラス。
 */
public class CompositeStructureModelEditorImpl implements
		CompositeStructureModelEditor {

	/**
	 * Each end must be a part, meaning an attribute backed by an association. An end attaches to
	 * the part itself when its port is null, or to a port owned by the part's type.
	 */
	public IConnector createConnector(IAttribute end1, IPort port1,
			IAttribute end2, IPort port2) throws InvalidEditingException {
		if (!isConnectableEnd(end1, port1) || !isConnectableEnd(end2, port2)) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		// Reference comparison: the same attribute passed as both ends is rejected even when
		// different ports are given.
		if (end1 == end2) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		// Two ends that point at the same port object would give a connector from a port to
		// itself, so this is rejected too.
		if (port1 != null && port2 != null && port1 == port2) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}

		CreateConnectorCommand command = new CreateConnectorCommand();
		// One entry per end, in end order: the part through which a port is reached, or null when
		// the end is the part itself. Example: port1 set and port2 null gives [part1, null] with
		// ends (port1, part2).
		List<Property> partWithPorts = new ArrayList<Property>();
		ConnectableElement con1 = null;
		ConnectableElement con2 = null;
		if (port1 != null) {
			partWithPorts.add(((AttributeWrapper) end1).getProperty());
			con1 = ((PortElement) port1).getUmlPort();
		} else {
			partWithPorts.add(null);
			con1 = ((AttributeWrapper) end1).getProperty();
		}
		if (port2 != null) {
			partWithPorts.add(((AttributeWrapper) end2).getProperty());
			con2 = ((PortElement) port2).getUmlPort();
		} else {
			partWithPorts.add(null);
			con2 = ((AttributeWrapper) end2).getProperty();
		}
		if (!partWithPorts.isEmpty()) {
			command.setPartWithPorts(partWithPorts);
		}
		command.setEnds(con1, con2);

		// The connector is built in the model of the current application context, and the
		// transaction is checked on that model's domain before the command runs.
		EditingModel orgModel = ApplicationContext.holderManager.getContext().model;
		ModelUtils.checkTransaction(orgModel.getDomain());
		Connector orgConnector = (Connector) command.createConnector(orgModel);
		return (IConnector) ElementCache.getInstance()
				.wrapElement(orgConnector);
	}

	/**
	 * Only an AttributeWrapper whose property belongs to an association qualifies. When a port is
	 * also given, it must be owned by that attribute's type.
	 */
	private boolean isConnectableEnd(IAttribute end, IPort port) {
		if (end == null) {
			return false;
		}
		if (!(end instanceof AttributeWrapper)) {
			return false;
		}
		if (((AttributeWrapper) end).getProperty().getAssociation() == null) {
			return false;
		}
		if (end != null && port != null) {
			if (!isSamePortOwner(end, port)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares the UML owner of the port with the classifier behind the attribute's type. The type
	 * must be a UmlClass, otherwise the cast throws ClassCastException.
	 */
	private boolean isSamePortOwner(IAttribute end, IPort port) {
		Port p = ((PortElement) port).getUmlPort();
		IClass t = ((AttributeWrapper) end).getType();
		if (p.getOwner().equals(((UmlClass) t).getClassifier())) {
			return true;
		}
		return false;
	}

	/**
	 * The name is validated before the port and type, so a bad name is reported first. UML2's
	 * Port.createUsage makes the port the client and the interface classifier the supplier.
	 */
	public IUsage createUsage(IPort ownerPort, IClass type, String fqi)
			throws InvalidEditingException {
		String name = NameValidator.validateName(fqi, 0);
		checkRealizationTarget(ownerPort, type);

		PortElement portElement = (PortElement) ownerPort;
		Port port = (Port) portElement.getProperty();
		// The transaction is checked on the editing domain that holds the port.
		ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(port));
		UmlClass umlClass = (UmlClass) type;

		Usage usage = port.createUsage(umlClass.getClassifier());
		// A null result from the validator leaves the usage unnamed.
		if (name != null) {
			ModelEditing.setAttributeValue(usage,
					UMLPackage.Literals.NAMED_ELEMENT__NAME, name);
		}
		return (IUsage) ElementCache.getInstance().wrapElement(usage);
	}

	/**
	 * The realization is attached to the port's type, not to the port, and that type must be a
	 * BehavioredClassifier. If the port has no type, one is created and set first, so the port can
	 * change even when the type check below then throws.
	 */
	public IRealization createRealization(IPort port, IClass type, String fqi)
			throws InvalidEditingException {
		String name = NameValidator.validateName(fqi, 0);
		checkRealizationTarget(port, type);
		
		ProjectModel orgModel = ApplicationContext.holderManager.getContext().model;
		Interface localInterface = (Interface) ((UmlClass) type).getClassifier();

		// The transaction is checked against the domain of the interface, not the port.
		ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(localInterface));

		Port localPort = (Port) ((PortElement) port).getProperty();
		Type localType = resolvePortType(localPort, orgModel);
		if (!(localType instanceof BehavioredClassifier)) {
			throw new InvalidEditingException("illegalModelType",
					"Please check the model type.");
		}
		// The name may be null here; it is passed to UML2 unchanged.
		InterfaceRealization realization = ((BehavioredClassifier) localType)
				.createInterfaceRealization(name, localInterface);

		return (IRealization) ElementCache.getInstance().wrapElement(realization);
	}

	/**
	 * Returns the port's existing type. Otherwise it creates one with TypeCreator in the namespace
	 * of the port's owner (null when the owner is not a NamedElement), stores it on the port, and
	 * returns it.
	 */
	private Type resolvePortType(Port port, EditingModel orgModel) {
		Type type = port.getType();
		if (type == null) {
			Namespace namespace = null;
			Element owner = port.getOwner();
			if (owner != null && owner instanceof NamedElement) {
				namespace = ((NamedElement) owner).getNamespace();
			}
			type = TypeCreator.createType(
					orgModel, namespace, null);
			port.setType(type);
		}
		return type;
	}

	private boolean isInterfaceClass(IClass type) {
		Classifier umlType = ((UmlClass) type).getClassifier();
		return umlType instanceof Interface;
	}

	/**
	 * Checks run in order: null port, null type, non-interface type, then read-only type or port.
	 * The null checks must come first because isInterfaceClass dereferences the type.
	 */
	private void checkRealizationTarget(IPort port, IClass type)
			throws InvalidEditingException {
		if (port == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		if (type == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		if (!isInterfaceClass(type)) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		if (isElementReadOnly(type) || isElementReadOnly(port)) {
			throw new InvalidEditingException("readOnly",
					"Target is read-only.");
		}
	}

	private boolean isElementReadOnly(IElement element) {
		if (element.isReadOnly()) {
			return true;
		}
		return false;
	}
}
