// Stand-in for the modelling tool's core: 2D geometry.
package net.astah.golf.geom2D;

public class e extends Point {
    public e() {
    }

    public e(double x, double y) {
        super(x, y);
    }
}
