// Stand-in for the modelling tool's core: depth (z-order) of presentations.
package net.astah.jmodel;

import net.astah.dd.di.Diagram;

/** i(diagram) is DepthUtil.getMinDepth(diagram). */
public class N {
    public static int i(Diagram diagram) {
        return DepthUtil.getMinDepth(diagram);
    }
}
