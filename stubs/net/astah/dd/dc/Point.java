// Stand-in for the modelling tool's core: diagram common types.
package net.astah.dd.dc;

import net.astah.dd.di.impl.Obj;

public interface Point extends Obj {
    default double getX() {
        return d$("x");
    }

    default double getY() {
        return d$("y");
    }
}
