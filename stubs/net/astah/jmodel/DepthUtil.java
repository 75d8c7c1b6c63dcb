// Stand-in for the modelling tool's core: depth (z-order) of presentations.
package net.astah.jmodel;

import net.astah.dd.di.Diagram;

public class DepthUtil {
    /** The smallest depth of the diagram's presentations, 0 for an empty diagram. */
    public static int getMinDepth(Diagram diagram) {
        int min = Integer.MAX_VALUE;
        for (Object o : diagram.getOwnedElements()) {
            if (o instanceof Presentation) {
                min = Math.min(min, ((Presentation) o).getDepth());
            }
        }
        return min == Integer.MAX_VALUE ? 0 : min;
    }
}
