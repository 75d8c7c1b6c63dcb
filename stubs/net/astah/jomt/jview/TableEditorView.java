// Stand-in for the modelling tool's core: a table editor tab (no window).
package net.astah.jomt.jview;

public class TableEditorView extends EditorView {
    public TableEditorView(Object model) {
        super(model);
    }

    public Object getModel() {
        return model;
    }
}
