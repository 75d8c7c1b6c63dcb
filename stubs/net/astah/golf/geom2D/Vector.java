// Stand-in for the modelling tool's core: 2D geometry.
package net.astah.golf.geom2D;

import java.awt.geom.Point2D;

/** A displacement; i and Offset are the host's other names for it. */
public class Vector extends Point2D.Double {
    public Vector() {
    }

    public Vector(double x, double y) {
        super(x, y);
    }

    public Vector(Point2D p) {
        super(p.getX(), p.getY());
    }

    public void subtract(Point2D p) {
        x -= p.getX();
        y -= p.getY();
    }
}
