/*
 * Gathers a classifier's supertypes recursively into a list supplied by the caller, depth first,
 * following generalizations before realizations at each level.
 */
package app.diagram;

import java.util.List;

import org.eclipse.uml2.uml.BehavioredClassifier;
import org.eclipse.uml2.uml.Classifier;

/**
 * Walks a classifier's generalizations and realized interfaces.
 */
public class ClassifierHierarchy {

    /**
     * Adds to {@code result} every classifier the given one inherits from, directly or not, and the
     * interfaces it and they realize; the classifier itself is not added. Returns {@code result}.
     */
    public static List<Classifier> collectClassifiers(Classifier classifier, List<Classifier> result) {
        for (Classifier general : classifier.getGenerals()) {
            // The contains check stops cycles and diamonds, so a classifier reached twice is added
            // and walked only once.
            if (!result.contains(general)) {
                result.add(general);
                collectClassifiers(general, result);
            }
        }
        // Only behaviored classifiers realize interfaces, and each interface found is walked for
        // its own generals too.
        if (classifier instanceof BehavioredClassifier) {
            for (Classifier realized : ((BehavioredClassifier) classifier).getImplementedInterfaces()) {
                if (!result.contains(realized)) {
                    result.add(realized);
                    collectClassifiers(realized, result);
                }
            }
        }
        return result;
    }
}
