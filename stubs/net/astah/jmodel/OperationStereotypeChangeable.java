// Stand-in for the modelling tool's core: a presentation whose operation display can change.
package net.astah.jmodel;

import net.astah.dd.di.impl.Obj;

/** aoC()/cb(b): operation stereotype visibility. */
public interface OperationStereotypeChangeable extends Obj {
    default boolean aoC() {
        return b$("operation.stereotype.visibility", true);
    }

    default void cb(boolean b) {
        s$("operation.stereotype.visibility", b);
    }
}
