// Stand-in for the modelling tool's core: an editor tab of the main frame (no window).
package net.astah.jomt.jview;

import net.astah.golf.widget.Widget;

public class EditorView {
    final Object model;
    private Widget widget;

    EditorView(Object model) {
        this.model = model;
    }

    public Object getEditingModel() {
        return model;
    }

    public Widget getWidget() {
        return widget;
    }

    /** The host gives the view its widget when it has a window; without one it stays null. */
    public void setWidget(Widget widget) {
        this.widget = widget;
    }

    public void refresh() {
    }
}
