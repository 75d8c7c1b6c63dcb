// Stand-in for the modelling tool's core: 2D geometry.
package net.astah.golf.geom2D;

/** A rectangle; Rectangle and f are the host's other names for it. */
public class Rect extends java.awt.geom.Rectangle2D.Double {
    public Rect(double x, double y, double w, double h) {
        super(x, y, w, h);
    }
}
