/*
 * Lists a classifier's direct specializations as the Generalization relationships that target it,
 * a generalization's target being its general; for B extends A, findSpecializations(A) returns B's
 * generalization.
 */
package app.diagram;

import java.util.List;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Generalization;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Generalization lookups.
 */
public class GeneralizationUtil {

    /** The generalizations whose general is the classifier, i.e. its direct specializations. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static List<Generalization> findSpecializations(Classifier classifier) {
        return (List) classifier.getTargetDirectedRelationships(UMLPackage.Literals.GENERALIZATION);
    }
}
