// Stand-in for the modelling tool's core: 2D geometry.
package net.astah.golf.geom2D;

public class i extends Vector {
    public void m(double x, double y) {
        setLocation(x, y);
    }
}
