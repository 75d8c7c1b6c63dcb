/*
 * Adapts a UML Port to IPort, building on AttributeWrapper. The behavior and service flags and the
 * type are written through ModelEditing with UML feature literals, and type names are resolved
 * through TypeResolver. The type and the interfaces are returned as wrappers from the shared
 * ElementCache. Several attribute-style queries return fixed values instead of reading the port,
 * and connectors are gathered from the port's connector ends through the inherited
 * collectConnectors.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IConnector;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IMultiplicityRange;
import com.fenralia.jude.api.inf.model.IPort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.uml2.uml.ConnectorEnd;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.MultiplicityElement;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.Usage;

/**
 * {@link IPort}の実装。
 *
 */
public class PortElement extends AttributeWrapper implements IPort {

	/**
	 * The same Port that is given to super; kept so port-specific features can be read without
	 * casts.
	 */
	Port port;

	/**
	 * コンストラクタ
	 * 
	 * @param port
	 *            UMLのポート
	 */
	public PortElement(Port port) {
		super(port);
		this.port = port;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isBehavior() {
		return port.isBehavior();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isService() {
		return port.isService();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setIsBehavior(boolean isBehavior) throws InvalidEditingException {
		// The flag is written through ModelEditing with the feature literal rather than by calling
		// the port's setter directly.
		ModelEditing.setAttributeValue(port, UMLPackage.Literals.PORT__IS_BEHAVIOR, isBehavior);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setIsService(boolean isService) throws InvalidEditingException {
		ModelEditing.setAttributeValue(port, UMLPackage.Literals.PORT__IS_SERVICE, isService);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IClass getType() {
		// Reads the type directly from the port and wraps it through the cache, whereas setType
		// writes through ModelEditing.
		return (IClass) ElementCache.getInstance().wrapElement(port.getType());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setType(IClass type) throws InvalidEditingException {
		ModelEditing.setReferenceValue(port, UMLPackage.Literals.TYPED_ELEMENT__TYPE, type);
	}

	@Override
	public String getTypeExpression() {
		IClass type = getType();
		// Only the simple name is used, with no scope prefix; a port with no type gives "".
		return (type != null) ? type.getName() : "";
	}

	@Override
	public void setTypeExpression(String type) throws InvalidEditingException {
		// TypeResolver resolves the string in the context of this port. A null result raises
		// parameterError and leaves the current type unchanged.
		Type selectedType = (Type) TypeResolver.resolveType(type, port);
		if (selectedType == null) {
			throw new InvalidEditingException("parameterError",
					"Parameter should be set correctly.");
		}
		// ModelEditing.setReferenceValue is given the cached wrapper of the resolved type, not the raw UML
		// Type.
		ModelEditing.setReferenceValue(port, UMLPackage.Literals.TYPED_ELEMENT__TYPE,
				ElementCache.getInstance().wrapElement(selectedType));
	}

	/**
	 * {@inheritDoc}
	 */
	public IClass[] getProvidedInterfaces() {
		return toClasses(port.getProvideds());
	}

	/**
	 * {@inheritDoc}
	 */
	public IClass[] getRequiredInterfaces() {
		// UML2 reads the port's type alone; the interfaces of usages whose client is the port count too.
		return toClasses(Stream.concat(port.getRequireds().stream(), port.getClientDependencies().stream()
				.filter(Usage.class::isInstance).flatMap(usage -> usage.getSuppliers().stream())
				.filter(Interface.class::isInstance).map(Interface.class::cast)).distinct().collect(Collectors.toList()));
	}

	private IClass[] toClasses(List<Interface> interfaces) {
		// The array is sized from the input list. For required interfaces that list is already
		// de-duplicated, so an interface reached both through the port's required interfaces and
		// through a usage appears only once.
		IClass[] classes = new IClass[interfaces.size()];
		int index = 0;
		for (Interface aInterface : interfaces) {
			IElement wrapped = ElementCache.getInstance().wrapElement(aInterface);
			// index advances only when the cached wrapper is an IClass.
			if (wrapped instanceof IClass) {
				classes[index++] = (IClass) wrapped;
			}
		}
		return classes;

	}

	/**
	 * 対象のUMLのPortを返す。
	 * 
	 * @return ポート
	 */
	public Port getUmlPort() {
		return port;
	}

	@Override
	public IMultiplicityRange[] getMultiplicity() {
		// If MultiplicityUtil finds no multiplicities on the port, an empty array is returned and
		// the factory is never called.
		if (MultiplicityUtil.getMultiplicities(port).isEmpty()) {
			return new IMultiplicityRange[] {};
		}
		// Otherwise the port itself is the one multiplicity element handed to the factory.
		return UmlElementFactory.createMultiplicityRanges(Arrays.asList(new MultiplicityElement[] {port}));
	}

	@Override
	public String getInitialValue() {
		// These queries return fixed answers whatever the port's settings: no initial value, never
		// static, never changeable, and public visibility only.
		return "";
	}

	@Override
	public boolean isStatic() {
		return false;
	}

	@Override
	public boolean isChangeable() {
		return false;
	}

	@Override
	public boolean isPublicVisibility() {
		return true;
	}

	@Override
	public boolean isProtectedVisibility() {
		return false;
	}

	@Override
	public boolean isPrivateVisibility() {
		return false;
	}

	@Override
	public boolean isPackageVisibility() {
		return false;
	}

	@Override
	public IConnector[] getConnectors() {
		List<IConnector> connectors = new ArrayList<IConnector>();
		// Every connector end attached to the port adds its connectors to the shared list through
		// collectConnectors.
		Iterator<?> iterator = port.getEnds().iterator();
		while (iterator.hasNext()) {
			ConnectorEnd end = (ConnectorEnd) iterator.next();
			collectConnectors(end, connectors);
		}
		// A port with no ends yields an empty array.
		return connectors.toArray(new IConnector[connectors.size()]);
	}

}
