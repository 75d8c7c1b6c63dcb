// Stand-in for the modelling tool's core: widgets.
package net.astah.golf.widget;

/** The selection of a diagram view. */
public class SelectionField extends Selection {
    public void select(Object o) {
        clear();
        addSelection(o);
    }

    public void addSelection(Object o) {
        if (!getSelectedObjects().contains(o)) {
            getSelectedObjects().add(o);
        }
    }

    public void clear() {
        getSelectedObjects().clear();
    }

    public void updateSelection() {
    }

    public void repaint() {
    }
}
