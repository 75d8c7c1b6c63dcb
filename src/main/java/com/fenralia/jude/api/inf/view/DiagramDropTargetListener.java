/*
 * Base for a plug-in's drop handler. Subclasses implement the DropTargetListener callbacks, and
 * during them they can ask getSelectedModels for what is being dragged. That set comes from a
 * delegator stored by setModelSelectDelegator, which must be called first.
 */
package com.fenralia.jude.api.inf.view;

import java.awt.dnd.DropTargetListener;
import java.util.Set;

/**
 * A plug-in's drop handler on the diagram editor.
 */
public abstract class DiagramDropTargetListener implements DropTargetListener {
    /** Supplies the models being dragged: API elements and plug-in user objects. */
    public interface ModelSelectDelegator {
        Set<?> getSelectedModels();
    }

    /**
     * Stays null until setModelSelectDelegator is called.
     */
    private ModelSelectDelegator modelSelectDelegator;

    /** The diagram view manager hands this in when the listener is added. */
    public void setModelSelectDelegator(ModelSelectDelegator modelSelectDelegator) {
        this.modelSelectDelegator = modelSelectDelegator;
    }

    /** The models being dragged onto the diagram. */
    public Set<?> getSelectedModels() {
        // Throws NullPointerException if no delegator has been set yet.
        return modelSelectDelegator.getSelectedModels();
    }
}
