// Stand-in for the modelling tool's core: the property view (no window).
package net.astah.jomt.jview;

public class PropertyView {
    public void repaint() {
    }
}
