// Stand-in for the modelling tool's core: diagram graphics.
package net.astah.dd.dg;

import net.astah.dd.dc.Point;

public interface Line extends GraphicalElement {
    default Point getStart() {
        return (Point) f$("startPoint");
    }

    default Point getEnd() {
        return (Point) f$("endPoint");
    }
}
