// Stand-in for the modelling tool's core: 2D geometry.
package net.astah.golf.geom2D;

public class Offset extends Vector {
    public Offset(double x, double y) {
        super(x, y);
    }
}
