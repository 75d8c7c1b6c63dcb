// Stand-in for the modelling tool's core: notation model.
package net.astah.notation;

import net.astah.dd.di.impl.Obj;

public interface RatioAnchor extends Obj {
    default double getXRatio() {
        return d$("x");
    }

    default double getYRatio() {
        return d$("y");
    }
}
