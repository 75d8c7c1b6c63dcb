// Stand-in for the modelling tool's core: the drop target listeners of the diagram views.
package net.astah.jomt.jcontrol;

import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DropTargetHost {
    private final List listeners = new ArrayList();

    public List getDropTargetListeners() {
        return new ArrayList(listeners);
    }

    public void addDropTargetListener(DropTargetListener listener) {
        listeners.add(listener);
    }

    public void removeDropTargetListener(DropTargetListener listener) {
        listeners.remove(listener);
    }
}
