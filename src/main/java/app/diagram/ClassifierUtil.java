/*
 * Two UML lookups: the classifier that types the element a lifeline represents, and the attributes
 * a classifier declares itself.
 */
package app.diagram;

import java.util.List;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Property;

/**
 * Classifier lookups.
 */
public class ClassifierUtil {

    /** The classifier typing what the lifeline represents; null when there is none. */
    public static Classifier getRepresentedClassifier(Lifeline lifeline) {
        // A null lifeline is handled like a lifeline that represents nothing, so the result is
        // null in both cases.
        ConnectableElement represents = lifeline == null ? null : lifeline.getRepresents();
        // A missing type, or a type that is not a Classifier, also gives null.
        return represents != null && represents.getType() instanceof Classifier
                ? (Classifier) represents.getType() : null;
    }

    /** The classifier's own attributes, association ends it owns included; inherited ones are not. */
    public static List<Property> getAttributes(Classifier classifier) {
        // classifier must not be null.
        return classifier.getAttributes();
    }
}
