/*
 * Presents one end of a UML link as an API link end by reading and editing the Slot it wraps and
 * the features around it. The name is taken from and written to the slot's defining feature,
 * navigability uses that feature as a Property, and aggregation and composition are stored on the
 * Property at the association's opposite end. Each setter first calls checkTransaction, then
 * throws UnsupportedOperationException when no Association is found for the slot's owning
 * InstanceSpecification, and writes through ModelEditing.setAttributeValue.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IInstanceSpecification;
import com.fenralia.jude.api.inf.model.ILinkEnd;

import java.util.Iterator;
import java.util.Objects;

import net.astah.uml2.uml.provider.cJ;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.InstanceValue;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Slot;
import org.eclipse.uml2.uml.StructuralFeature;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * A link end backed by a Slot of the link's InstanceSpecification.
 */
public class AssociationLinkEnd extends AbstractNamedElement implements
		ILinkEnd {

	public AssociationLinkEnd(Slot slot) {
		super(slot);
	}

    public Slot getSlot() {
        return (Slot) super.getModelElement();
    }

    @Override
    public IInstanceSpecification getType() {
        // Wraps the instance of the first InstanceValue in the slot; when the slot holds none,
        // null is passed to wrapElement.
        return (IInstanceSpecification) ElementCache.getInstance().wrapElement(
                findInstanceValue());
    }

    @Override
    public String getName() {
        NamedElement definingFeature = getSlot().getDefiningFeature();
        if (definingFeature != null) {
            // A defining feature with a null name gives an empty string, as does a slot with no
            // defining feature.
            return Objects.toString(definingFeature.getName(), "");
        }
        return "";
    }

    @Override
    public void setName(String value) throws InvalidEditingException {
        checkTransaction();
        if (getAssociation() == null) {
            throw new UnsupportedOperationException("An Association should be set to the Link.");
        }
        // The value is rejected when it is null, when the name is not settable, or when validation
        // is not skipped and isInvalidName flags it.
        if ((value == null) || (!isNameSettable())
                || ((!isNameValidationSkipped()) && (isInvalidName(value)))) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }

        StructuralFeature definingFeature = getSlot().getDefiningFeature();
        // The name is stored on the defining feature rather than the slot, so it shows on every
        // slot that feature defines; with no defining feature nothing is written.
        if (definingFeature != null) {
            ModelEditing.setAttributeValue(definingFeature, UMLPackage.Literals.NAMED_ELEMENT__NAME, value);
        }
    }

    @Override
    public String getNavigability() {
        if (getAssociation() == null) {
            return "Unspecified";
        }
        if (getNavigableProperty().isNavigable()) {
            return "Navigable";
        }
        return "Non_Navigable";
    }

    @Override
    public void setNavigability(String value) throws InvalidEditingException {
        checkTransaction();
        if (getAssociation() == null) {
            throw new UnsupportedOperationException("An Association should be set to the Link.");
        }
        Property navigableProperty = getNavigableProperty();
        boolean newValue = false;
        // Unspecified is written as true, like Navigable, so getNavigability later reports
        // Navigable; any other string, null included, throws before anything changes.
        if (("Navigable".equals(value)) || ("Unspecified".equals(value))) {
            newValue = true;
        } else if ("Non_Navigable".equals(value)) {
            newValue = false;
        } else {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }

        ModelEditing.setAttributeValue(navigableProperty, cJ.oxB,
                Boolean.valueOf(newValue));
    }

    @Override
    public boolean isAggregate() {
        if (getAssociation() == null) {
            return false;
        }
        // This end's aggregation lives on the opposite end of its Property, so SHARED there makes
        // this end an aggregate.
        if (getNavigableProperty().getOtherEnd().getAggregation() == AggregationKind.SHARED_LITERAL) {
            return true;
        }
        return false;
    }

    @Override
    public void setAggregation(boolean value) throws InvalidEditingException {
        checkTransaction();
        if (getAssociation() == null) {
            throw new UnsupportedOperationException("An Association should be set to the Link.");
        }
        Property otherEnd = getNavigableProperty().getOtherEnd();
        // Aggregate and composite share this one attribute: false writes NONE, which also clears a
        // COMPOSITE kind, and whichever of setAggregation or setComposite runs last wins.
        ModelEditing.setAttributeValue(otherEnd, UMLPackage.Literals.PROPERTY__AGGREGATION,
                value ? AggregationKind.SHARED_LITERAL : AggregationKind.NONE_LITERAL);
    }

    @Override
    public boolean isComposite() {
        if (getAssociation() == null) {
            return false;
        }
        if (getNavigableProperty().getOtherEnd().getAggregation() == AggregationKind.COMPOSITE_LITERAL) {
            return true;
        }
        return false;
    }

    @Override
    public void setComposite(boolean value) throws InvalidEditingException {
        checkTransaction();
        if (getAssociation() == null) {
            throw new UnsupportedOperationException("An Association should be set to the Link.");
        }
        Property otherEnd = getNavigableProperty().getOtherEnd();
        ModelEditing.setAttributeValue(otherEnd, UMLPackage.Literals.PROPERTY__AGGREGATION,
                value ? AggregationKind.COMPOSITE_LITERAL : AggregationKind.NONE_LITERAL);
    }

    private InstanceSpecification findInstanceValue() {
        for (Iterator iterator = getSlot().getValues().iterator(); iterator
                .hasNext();) {
            ValueSpecification value = (ValueSpecification) iterator.next();
            if ((value instanceof InstanceValue)) {
                return ((InstanceValue) value).getInstance();
            }
        }
        return null;
    }

    private Association getAssociation() {
        // The owner of the slot is the link's InstanceSpecification; the association is looked up
        // anew on each call.
        InstanceSpecification instance = (InstanceSpecification) getSlot().getOwner();
        return AssociationHelper.findAssociation(instance);
    }

    private Property getNavigableProperty() {
        StructuralFeature definingFeature = getSlot().getDefiningFeature();
        // Only a Property counts; any other defining feature, or none, gives null.
        if ((definingFeature instanceof Property)) {
            return (Property) definingFeature;
        }
        return null;
    }

    @Override
    public EModelElement getModelElement() {
        return getSlot();
    }

}
