// Stand-in for the modelling tool's core: notation model.
package net.astah.notation;

import net.astah.dd.dc.Bounds;
import net.astah.dd.dc.DCFactory;
import net.astah.dd.dc.Point;

/** A shape: its bounds hold location and size. */
public interface Shape extends DiagramElement {
    default Bounds getBounds() {
        return (Bounds) f$("bounds");
    }

    default void setBounds(Bounds b) {
        f$("bounds", b);
    }

    default Bounds bounds$() {
        if (getBounds() == null) {
            setBounds(DCFactory.eINSTANCE.createBounds(0, 0, 0, 0));
        }
        return getBounds();
    }

    default void setLocation(Point p) {
        bounds$().f$("x", p.getX());
        bounds$().f$("y", p.getY());
    }

    default Bounds getShapeBounds() {
        return getBounds();
    }

    default Size getSize() {
        return (Size) f$("size");
    }

    default void setSize(Size s) {
        bounds$().f$("width", s.getWidth());
        bounds$().f$("height", s.getHeight());
        f$("size", s);
    }
}
