// Stand-in for the modelling tool's core: configured node sizes (the stand-in has none).
package net.astah.jomt.jutil;

import java.awt.Point;

public class NodeSizeSetting {
    private final Point size = new Point();

    /** The setting of that name, or null when there is none. */
    public static NodeSizeSetting forName(String name) {
        return null;
    }

    public Point getSize() {
        return size;
    }
}
