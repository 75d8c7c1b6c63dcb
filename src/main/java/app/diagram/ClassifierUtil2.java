package app.diagram;

import java.util.List;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Property;

/**
 * Attribute lookups of classifiers.
 */
public class ClassifierUtil2 {

    /** The classifier's own attributes, association ends it owns included; inherited ones are not. */
    public static List<Property> getAttributes(Classifier classifier) {
        return classifier.getAttributes();
    }
}
