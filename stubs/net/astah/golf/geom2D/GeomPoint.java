// Stand-in for the modelling tool's core: 2D geometry.
package net.astah.golf.geom2D;

public class GeomPoint extends Point {
    public GeomPoint() {
    }

    public GeomPoint(double x, double y) {
        super(x, y);
    }
}
