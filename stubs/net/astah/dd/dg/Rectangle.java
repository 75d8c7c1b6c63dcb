// Stand-in for the modelling tool's core: diagram graphics.
package net.astah.dd.dg;

public interface Rectangle extends GraphicalElement {
    default double getDefaultCornerRadius() {
        return 10.0;
    }
}
