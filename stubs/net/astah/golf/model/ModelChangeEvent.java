// Stand-in for the modelling tool's core: model and transaction types.
package net.astah.golf.model;

public class ModelChangeEvent {
    private final int kind;
    private final ModelEditUnit[] units;

    public ModelChangeEvent(int kind, ModelEditUnit... units) {
        this.kind = kind;
        this.units = units;
    }

    /** 0: the model was edited, 1: the document was closed. */
    public int getKind() {
        return kind;
    }

    public ModelEditUnit[] getEditUnits() {
        return units;
    }

    public boolean isUndo() {
        return false;
    }

    public boolean isRedo() {
        return false;
    }
}
