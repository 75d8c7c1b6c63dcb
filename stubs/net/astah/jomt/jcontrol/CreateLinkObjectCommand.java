// Stand-in for the modelling tool's core: builds a link (an instance specification) between two instance specifications and shows it.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.Presentation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.InstanceValue;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateLinkObjectCommand extends CreateRelationCommand {
    public Presentation aRa() {
        return (Presentation) presentation;
    }

    /**
     * The link is classified by the first association whose two ends are typed by the two
     * instances' classifiers; each end then gets a slot that holds the instance of its type.
     */
    @Override
    protected EObject relate(EObject source, EObject target) {
        InstanceSpecification from = (InstanceSpecification) source, to = (InstanceSpecification) target;
        InstanceSpecification link = create(UMLPackage.Literals.INSTANCE_SPECIFICATION,
                from.getNearestPackage(), null);
        for (Association association : from.getNearestPackage().getModel().allOwnedElements().stream()
                .filter(Association.class::isInstance).map(Association.class::cast).toList()) {
            if (association.getMemberEnds().size() != 2) {
                continue;
            }
            Property first = association.getMemberEnds().get(0), second = association.getMemberEnds().get(1);
            boolean forward = types(first, from) && types(second, to);
            if (forward || types(first, to) && types(second, from)) {
                link.getClassifiers().add(association);
                slot(link, first, forward ? from : to);
                slot(link, second, forward ? to : from);
                break;
            }
        }
        return link;
    }

    private static boolean types(Property end, InstanceSpecification instance) {
        return instance.getClassifiers().contains(end.getType());
    }

    private static void slot(InstanceSpecification link, Property end, InstanceSpecification instance) {
        InstanceValue value = (InstanceValue) link.createSlot().createValue(null, null, UMLPackage.Literals.INSTANCE_VALUE);
        value.setInstance(instance);
        ((org.eclipse.uml2.uml.Slot) value.getOwner()).setDefiningFeature(end);
    }
}
