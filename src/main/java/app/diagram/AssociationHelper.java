/*
 * Answers questions about links: which association, if any, classifies an instance specification,
 * and whether a slot stands for an association end. isAssociationLink is findAssociation tested
 * for null, so the two methods always agree on which instances count as links.
 */
package app.diagram;

import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Slot;

/**
 * Links: instance specifications classified by an association, and their end slots.
 */
public class AssociationHelper {

    /** The first association among the instance's classifiers, or null. */
    public static Association findAssociation(InstanceSpecification instance) {
        // When several of an instance's classifiers are associations, classifier order decides
        // which one is returned.
        for (Classifier classifier : instance.getClassifiers()) {
            if (classifier instanceof Association) {
                return (Association) classifier;
            }
        }
        return null;
    }

    /** True when the instance specification is a link, i.e. classified by an association. */
    public static boolean isAssociationLink(InstanceSpecification instance) {
        return findAssociation(instance) != null;
    }

    /** True when the slot's defining feature is an association end. */
    public static boolean isLinkEnd(Slot slot) {
        // A slot without a defining feature, or one defined by something other than a Property, is
        // not a link end.
        return slot.getDefiningFeature() instanceof Property
                && ((Property) slot.getDefiningFeature()).getAssociation() != null;
    }
}
