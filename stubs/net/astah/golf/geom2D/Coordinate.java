// Stand-in for the modelling tool's core: 2D geometry.
package net.astah.golf.geom2D;

public class Coordinate extends Point {
    public Coordinate() {
    }

    public Coordinate(double x, double y) {
        super(x, y);
    }
}
