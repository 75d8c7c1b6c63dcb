// Stand-in for the modelling tool's core: widgets.
package net.astah.golf.widget;

import java.util.ArrayList;
import java.util.List;

/** The selected objects, in selection order. */
public class Selection {
    private final List<Object> selected = new ArrayList<>();

    public List<Object> getSelectedObjects() {
        return selected;
    }
}
