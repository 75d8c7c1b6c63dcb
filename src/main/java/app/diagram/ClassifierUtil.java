package app.diagram;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Lifeline;

/**
 * Classifier lookups for sequence elements.
 */
public class ClassifierUtil {

    /** The classifier typing what the lifeline represents; null when there is none. */
    public static Classifier getRepresentedClassifier(Lifeline lifeline) {
        ConnectableElement represents = lifeline == null ? null : lifeline.getRepresents();
        return represents != null && represents.getType() instanceof Classifier
                ? (Classifier) represents.getType() : null;
    }
}
