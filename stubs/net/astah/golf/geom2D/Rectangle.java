// Stand-in for the modelling tool's core: 2D geometry.
package net.astah.golf.geom2D;

public class Rectangle extends java.awt.geom.Rectangle2D.Double {
    public Rectangle(double x, double y, double w, double h) {
        super(x, y, w, h);
    }
}
