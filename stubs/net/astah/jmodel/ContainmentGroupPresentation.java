// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

import net.astah.golf.geom2D.e;

/** A group of links; Nw() are its links. */
public interface ContainmentGroupPresentation extends RectPresentation {
    /** Moves the bundled point (Nv()). */
    default void o(e p) {
        s(p.x, p.y);
    }
}
