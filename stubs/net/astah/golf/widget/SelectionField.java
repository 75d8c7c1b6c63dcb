// Stand-in for the modelling tool's core: widgets.
package net.astah.golf.widget;

/** The selection of a diagram view. */
public class SelectionField extends Selection {
    private Runnable onChange;

    /** Run after each change of the selection (the tool tells its views). */
    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    public void select(Object o) {
        getSelectedObjects().clear();
        getSelectedObjects().add(o);
        changed();
    }

    public void addSelection(Object o) {
        if (!getSelectedObjects().contains(o)) {
            getSelectedObjects().add(o);
            changed();
        }
    }

    public void clear() {
        if (!getSelectedObjects().isEmpty()) {
            getSelectedObjects().clear();
            changed();
        }
    }

    public void updateSelection() {
    }

    public void repaint() {
    }
}
