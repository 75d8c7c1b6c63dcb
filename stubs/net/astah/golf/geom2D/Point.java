// Stand-in for the modelling tool's core: 2D geometry.
package net.astah.golf.geom2D;

/** A point; e, Coordinate and GeomPoint are the host's other names for it. */
public class Point extends java.awt.geom.Point2D.Double {
    public Point() {
    }

    public Point(double x, double y) {
        super(x, y);
    }

    public Point(java.awt.geom.Point2D p) {
        super(p.getX(), p.getY());
    }

    public void add(Vector v) {
        x += v.x;
        y += v.y;
    }
}
