/*
 * Wraps one notation diagram element and exposes it through the IPresentation interface, handing
 * callers ElementCache wrappers instead of raw EMF objects for the model, the diagram and the
 * hyperlinks. Properties are string key/value pairs whose keys come from getPropertyMap(). Reads
 * call each PropertyType accessor directly. Writes turn each accessor's setValue result into a
 * command that ModelEditing runs on the element's editing domain. The label is read and written on
 * the first object yielded by ng(), through its PropertyDescriptorProvider adapter.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IHyperlink;
import com.fenralia.jude.api.inf.presentation.IPresentation;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

import net.astah.notation.Diagram;
import net.astah.notation.DiagramElement;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

public abstract class PresentationElement<DE extends DiagramElement> implements IPresentation {

	protected DE diagramElement;

	/**
	 * The wrapped element is required: a null argument fails here with a NullPointerException
	 * whose message is "element", so other methods dereference diagramElement without a check.
	 */
	public PresentationElement(DE element) {
		this.diagramElement = Objects.requireNonNull(element, "element");
	}

	/** @return the wrapped diagram element */
	public DE getDiagramElement() {
		return this.diagramElement;
	}

	// ******* IPresentation ************
	@Override
	public String getID() {
		URI uri = EcoreUtil.getURI(diagramElement);
		// Passing null as the default keeps a null URI as null instead of the text "null".
		return Objects.toString(uri, null);
	}

	@Override
	public IElement getModel() {
		// Returns the first object from ng() for which ElementCache produces a wrapper and skips
		// any it cannot wrap; null when none wrap or nothing is yielded. getType and
		// getModelObject take the first object without this filter, so they can refer to a
		// different object.
		for (EObject modelObject : diagramElement.ng()) {
			IElement element = ElementCache.getInstance().wrapElement(modelObject);
			if (element != null) {
				return element;
			}
		}
		return null;
	}

	@Override
	public IDiagram getDiagram() {
		// The object l.a returns for the Diagram class and this element is wrapped by
		// ElementCache; the cast relies on that wrapper implementing IDiagram.
		Diagram diagram = net.astah.emf.common.ecore.l.a(Diagram.class, diagramElement);
		return (IDiagram) ElementCache.getInstance().wrapElement(diagram);
	}

	@Override
	public String getType() {
		// The loop returns on its first pass, so this is the EClass name of the first object from
		// ng(), or null when there is none.
		for (EObject modelObject : diagramElement.ng()) {
			return modelObject.eClass().getName();
		}
		return null;
	}

	// properties

	public HashMap<String, String> getProperties() {
		// A missing editing domain does not fail the read: every key of getPropertyMap() still
		// appears in the result, mapped to null.
		EditingDomain editingDomain = AdapterFactoryEditingDomain.getEditingDomainFor(diagramElement);
		Map<String, PropertyType> properties = getPropertyMap();
		HashMap<String, String> propertiesMap = new HashMap<>(properties.size());

		for (Entry<String, PropertyType> entry : properties.entrySet()) {
			PropertyType property = entry.getValue();
			String value = (editingDomain != null) ? property.getValue(editingDomain, diagramElement) : null;
			propertiesMap.put(entry.getKey(), value);
		}
		return propertiesMap;
	}

	/**
	 * Null comes back for a key outside getPropertyMap(), for a missing editing domain, and for a
	 * property with no value alike.
	 */
	public String getProperty(String key) {
		EditingDomain editingDomain = AdapterFactoryEditingDomain.getEditingDomainFor(diagramElement);
		PropertyType property = getPropertyMap().get(key);
		if (editingDomain != null && property != null) {
			return property.getValue(editingDomain, diagramElement);
		}
		return null;
	}

	/**
	 * Always throws, whatever the name.
	 */
	public Boolean isStereotypeVisible(String stereotypeName) {
		throw new UnsupportedOperationException("isStereotypeVisible is not supported");
	}

	/**
	 * Sets a property value of the presentation element.
	 * 
	 */
	public void setProperty(String key, String value) throws InvalidEditingException {
		// The key is checked against getPropertyMap() before the editing domain is looked up; with
		// the base class's empty map every key fails here.
		PropertyType property = getPropertyMap().get(key);
		ModelUtils.checkParameter(property != null, "key");
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(diagramElement);
		ModelUtils.checkState(domain != null, "invalidParent", "Parent is invalid.");

		// setValue only builds a command; executeCommand runs it on the domain, and a false result
		// becomes InvalidEditingException.
		if (!ModelEditing.executeCommand(domain, property.setValue(domain, diagramElement, value))) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}
	}

	/**
	 * Sets properties of the presentation element.
	 * 
	 */
	public void setProperties(Map<String, String> map) throws InvalidEditingException {
		ModelUtils.checkParameter(map != null, "map");
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(diagramElement);
		ModelUtils.checkState(domain != null, "invalidParent", "Parent is invalid.");

		// Every key is resolved to its accessor before any command runs, so an unknown key is
		// reported before the element is changed. The LinkedHashMap keeps the caller map's
		// iteration order, and two keys resolving to the same PropertyType instance collapse into
		// one entry holding the later value.
		final Map<PropertyType, String> typeMap = new LinkedHashMap<>();
		for (Entry<String, String> entry : map.entrySet()) {
			PropertyType property = getPropertyMap().get(entry.getKey());
			ModelUtils.checkParameter(property != null, "map");
			typeMap.put(property, entry.getValue());
		}
		// Each accessor runs as its own command in that order, so when one fails, the commands for
		// the entries before it have already been executed.
		for (Entry<PropertyType, String> entry : typeMap.entrySet()) {
			if (!ModelEditing.executeCommand(domain,
					entry.getKey().setValue(domain, diagramElement, entry.getValue()))) {
				throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
			}
		}
	}

	public void setStereotypeVisibility(String stereotypeName, boolean visible) throws InvalidEditingException {
		throw new UnsupportedOperationException("setStereotypeVisibility is not supported");
	}

	// Returns a set of allowed keys and value accessors.
	protected Map<String, PropertyType> getPropertyMap() {
		// Subclasses override this to publish their keys; with this empty default, getProperties
		// returns an empty map and both setters reject every key.
		return Collections.emptyMap();
	}

	/**
	 * Returns "" rather than null when there is no adapter, no descriptor or a null formatted
	 * value; the formatted value is cast to String.
	 */
	public String getLabel() {
		EObject modelObject = getModelObject();
		PropertyDescriptorProvider adapter = AdapterUtil.adapt(modelObject, PropertyDescriptorProvider.class);
		if (adapter != null) {
			IItemPropertyDescriptor labelDesc = adapter.getPropertyDescriptor(modelObject);
			if (labelDesc != null) {
				Object value = DescriptorValueFormatter.format(labelDesc, modelObject);
				return Strings.nullToEmpty((String) value);
			}
		}
		return "";
	}

	public void setLabel(String label) throws InvalidEditingException {
		EObject modelObject = getModelObject();
		PropertyDescriptorProvider adapter = AdapterUtil.adapt(modelObject, PropertyDescriptorProvider.class);
		// Unlike getLabel, a missing adapter is an error here rather than a silent no-op; the
		// label is written through the same descriptor that getLabel reads.
		ModelUtils.checkState(adapter != null, "parameterError", "Parameter should be set correctly.");

		IItemPropertyDescriptor labelDesc = adapter.getPropertyDescriptor(modelObject);
		ModelEditing.setSingleProperty(labelDesc, modelObject, label);
	}

	protected EObject getModelObject() {
		// Takes the first object from ng() without getModel's wrapping filter.
		for (EObject modelObject : diagramElement.ng()) {
			return modelObject;
		}
		return null;
	}

	/**
	 * Position of this element in its parent's ni() list; -1 when nh() is not a notation
	 * DiagramElement, and also, through indexOf, when this element is not in that list.
	 */
	public int getDepth() {
		net.astah.dd.di.DiagramElement parent = diagramElement.nh();
		if (parent instanceof DiagramElement) {
			return ((DiagramElement) parent).ni().indexOf(diagramElement);
		}
		return -1;
	}

	// ******* hyperlinks ************
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public IHyperlink[] getHyperlinks() {
		// HyperlinkUtil first resolves which object holds this presentation's hyperlinks; the list
		// c.dy returns for it is wrapped by ElementCache.
		final EList hyperlinks = net.astah.model.extension.c
				.dy(HyperlinkUtil.resolvePresentationTarget(diagramElement));
		return ElementCache.getInstance().wrapHyperlinks(hyperlinks);
	}

	/**
	 * Each create method passes this element as the owner and leaves the rest of the work to
	 * HyperlinkUtil.
	 */
	public IHyperlink createFileHyperlink(String filepath, String caption, String description)
			throws InvalidEditingException {
		return HyperlinkUtil.createFileHyperlink(diagramElement, filepath, caption, description);
	}

	public IHyperlink createURLHyperlink(String url, String description) throws InvalidEditingException {
		return HyperlinkUtil.createUriHyperlink(diagramElement, url, description);
	}

	public IHyperlink createElementHyperlink(IElement element, String description) throws InvalidEditingException {
		return HyperlinkUtil.createElementHyperlink(diagramElement, element, description);
	}

	/**
	 * Does not use this element; the hyperlink alone identifies what is removed.
	 */
	public void deleteHyperlink(IHyperlink hyperlink) throws InvalidEditingException {
		HyperlinkUtil.deleteHyperlink(hyperlink);
	}
}
