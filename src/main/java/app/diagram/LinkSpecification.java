/*
 * Wraps a UML InstanceSpecification as an API link: its link-end slots become member ends, and its
 * association is found through AssociationHelper. Setting the association replaces the classifier
 * list and then runs a ClassifierCommand on the element's editing domain.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAssociation;
import com.fenralia.jude.api.inf.model.ILink;
import com.fenralia.jude.api.inf.model.ILinkEnd;
import com.google.common.collect.Iterables;

import net.astah.golf.control.CommandExecutor;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.Slot;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * The LinkSpecification class is a wrapper class for the InstanceSpecification
 * class of EclipseUML2.
 */
public class LinkSpecification extends AbstractNamedElement implements ILink {

    public LinkSpecification(InstanceSpecification link) {
        super(link);
    }

    public InstanceSpecification getInstanceSpecification() {
        return (InstanceSpecification) super.getModelElement();
    }

	@Override
	public ILinkEnd[] getMemberEnds() {
        // Only slots that AssociationHelper.isLinkEnd accepts become ends, wrapped in slot order
        // through the shared ElementCache.
        Iterable<Slot> slots = Iterables.filter(
                getInstanceSpecification().getSlots(),
                slot -> AssociationHelper.isLinkEnd(slot));

        return ElementCache.getInstance().wrapToArray(slots, ILinkEnd.class);
	}

    @Override
    public IAssociation getAssociation() {
        Association association = AssociationHelper.findAssociation(getInstanceSpecification());
        return (IAssociation) ElementCache.getInstance().wrapElement(association);
    }

    @Override
    public void setAssociation(IAssociation value)
            throws InvalidEditingException {
        checkTransaction();

        InstanceSpecification instanceSpecification = getInstanceSpecification();
        // The whole classifier reference list is replaced by a one-element list holding value, so
        // earlier classifiers are dropped; checkTransaction must pass first.
        ModelEditing.setReferenceValues(instanceSpecification, UMLPackage.Literals.INSTANCE_SPECIFICATION__CLASSIFIER, java.util.Collections.singletonList(value));

        // Execute a classifier command on the specification's editing domain.
        EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(instanceSpecification);
        // The command runs after the classifier list is written, so it acts on the updated
        // specification.
        CommandExecutor.execute(new ClassifierCommand(domain, instanceSpecification));
    }

    @Override
    public EModelElement getModelElement() {
        return getInstanceSpecification();
    }
}
