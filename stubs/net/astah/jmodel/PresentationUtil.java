// Stand-in for the modelling tool's core: presentation look-ups.
package net.astah.jmodel;

import org.eclipse.emf.ecore.EObject;

public class PresentationUtil {
    /** The element's presentation, or null when it is not drawn. */
    public static Presentation getPresentation(EObject element) {
        return PresentationFinder.findPresentation(element, JomtPresentation.class);
    }

    /** The message presentation of the same diagram that starts next below p, or null. */
    public static SequenceMessagePresentation getSuccessorPresentation(SequenceMessagePresentation p) {
        SequenceMessagePresentation next = null;
        for (Presentation o : p.getOwnerDiagram().getPresentations()) {
            if (o instanceof SequenceMessagePresentation && o != p && o.Li().y > p.Li().y
                    && (next == null || o.Li().y < next.Li().y)) {
                next = (SequenceMessagePresentation) o;
            }
        }
        return next;
    }
}
