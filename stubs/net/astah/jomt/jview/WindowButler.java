// Stand-in for the modelling tool's core: keeps the main window's frame (none without a display).
package net.astah.jomt.jview;

import net.astah.golf.widget.WidgetFrame;

public class WindowButler {
    public WidgetFrame getFrame() {
        return null;
    }
}
