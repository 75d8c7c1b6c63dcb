/*
 * Presents a UML InstanceSpecification as IInstanceSpecification, with fixed answers for
 * residents, containment and read-only state. Slots are found by the name of their defining
 * feature through one private search, which getSlot, getSlotValue and setSlotValue share. Setting
 * the classifier writes the reference and then runs a ClassifierCommand in the element's editing
 * domain.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IInstanceSpecification;
import com.fenralia.jude.api.inf.model.ILinkEnd;
import com.fenralia.jude.api.inf.model.ISlot;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.astah.emf.common.ecore.refs.InverseReferences;

import net.astah.golf.control.CommandExecutor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.Slot;
import org.eclipse.uml2.uml.StructuralFeature;
import org.eclipse.uml2.uml.UMLPackage;

public class ModelInstanceSpecification extends AbstractNamedElement implements IInstanceSpecification {

	InstanceSpecification instanceSpecification;

	public ModelInstanceSpecification(InstanceSpecification instanceSpecification) {
		super(instanceSpecification);
		this.instanceSpecification = instanceSpecification;
	}

	@Override
	public IClass getClassifier() {
		// Only the first classifier is exposed; when there is none, null is returned.
		EList<Classifier> classifiers = instanceSpecification.getClassifiers();
		if (classifiers.isEmpty()) {
			return null;
		}
		return (IClass) ElementCache.getInstance().wrapElement(classifiers.get(0));
	}

	public void setClassifier(IClass iClassifier) throws InvalidEditingException {
		checkEditable();
		// The command is executed after this reference write, in the editing domain EMF finds for
		// this element.
		ModelEditing.setReferenceValue(instanceSpecification, UMLPackage.Literals.INSTANCE_SPECIFICATION__CLASSIFIER, iClassifier);
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(instanceSpecification);
		CommandExecutor.execute(new ClassifierCommand(domain, instanceSpecification));
	}

	@Override
	public ILinkEnd[] getLinkEnds() {
		// Link ends are found backwards. Every InstanceValue whose instance is this specification
		// is located, its container is taken, and only containers that are Slots are kept.
		List<?> linkEnds = InverseReferences.referrers(instanceSpecification, UMLPackage.Literals.INSTANCE_VALUE__INSTANCE).map(EObject::eContainer).filter(Slot.class::isInstance).collect(Collectors.toList());
		return ElementCache.getInstance().wrapToArray(linkEnds, ILinkEnd.class);
	}

	@Override
	public ISlot[] getAllSlots() {
		return ElementCache.getInstance().wrapToArray(instanceSpecification.getSlots(), ISlot.class);
	}

	@Override
	public ISlot getSlot(String name) {
		Slot slot = findSlot(name);
		return (ISlot) ElementCache.getInstance().wrapElement(slot);
	}

	@Override
	public IInstanceSpecification[] getAllResidents() {
		// Residents and container are fixed here: no residents, and getContainer returns null.
		return new IInstanceSpecification[0];
	}

	@Override
	public IInstanceSpecification getContainer() {
		return null;
	}

	@Override
	public IInstanceSpecification[] getContainers() {
		// Builds on getContainer, so in this class it always returns an empty array.
		IInstanceSpecification container = getContainer();
		if (container == null) {
			return new IInstanceSpecification[0];
		}
		return new IInstanceSpecification[] { container };
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	protected String getSlotValue(String name) {
		Slot slot = findSlot(name);
		if (slot != null) {
			return SlotElement.getSlotValue(slot);
		}
		return null;
	}

	/**
	 * When no slot matches the name, the value is dropped without an error.
	 */
	protected void setSlotValue(String name, String slotValue) throws InvalidEditingException {
		Slot slot = findSlot(name);
		if (slot != null) {
			SlotElement.setSlotValue(slot, slotValue);
		}
	}

	/**
	 * Returns the first slot whose defining feature has the given name and skips slots without a
	 * defining feature; Objects.equals lets a null name match an unnamed feature.
	 */
	private Slot findSlot(String name) {
		for (Slot each : instanceSpecification.getSlots()) {
			StructuralFeature feature = each.getDefiningFeature();
			if (feature != null && Objects.equals(name, feature.getName())) {
				return each;
			}
		}
		return null;
	}
}
