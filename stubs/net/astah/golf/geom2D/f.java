// Stand-in for the modelling tool's core: 2D geometry.
package net.astah.golf.geom2D;

public class f extends java.awt.geom.Rectangle2D.Double {
    public f(double x, double y, double w, double h) {
        super(x, y, w, h);
    }
}
