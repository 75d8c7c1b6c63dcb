// Stand-in for the modelling tool's core: diagram common types.
package net.astah.dd.dc;

import net.astah.dd.di.impl.Obj;

public interface Dimension extends Obj {
    default double getWidth() {
        return d$("width");
    }

    default double getHeight() {
        return d$("height");
    }
}
