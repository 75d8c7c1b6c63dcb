// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

import org.eclipse.emf.ecore.EObject;

public interface NoteAnchorPresentation extends PathPresentation {
    /** The annotated element. */
    default EObject aol() {
        return getModel() != null ? getModel() : La() == null ? null : La().getModel();
    }
}
