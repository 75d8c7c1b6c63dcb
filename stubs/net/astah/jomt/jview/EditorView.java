// Stand-in for the modelling tool's core: an editor tab of the main frame (no window).
package net.astah.jomt.jview;

import net.astah.golf.widget.Widget;

public class EditorView {
    final Object model;

    EditorView(Object model) {
        this.model = model;
    }

    public Object getEditingModel() {
        return model;
    }

    public Widget getWidget() {
        return null;
    }

    public void refresh() {
    }
}
