// Stand-in for the modelling tool's core: notation model.
package net.astah.notation;

import net.astah.dd.dg.GraphicalElement;

/** A shape drawn by a graphical element; getGraphic() is the other name of getGraphicalElement(), v(g) sets it. */
public interface GraphicalShape extends Shape {
    default GraphicalElement getGraphicalElement() {
        return (GraphicalElement) f$("graphic");
    }

    default void v(GraphicalElement g) {
        f$("graphic", g);
    }

    default GraphicalElement getGraphic() {
        return getGraphicalElement();
    }
}
