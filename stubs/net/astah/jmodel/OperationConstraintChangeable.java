// Stand-in for the modelling tool's core: a presentation whose operation display can change.
package net.astah.jmodel;

import net.astah.dd.di.impl.Obj;

/** aoB()/ca(b): operation constraint visibility. */
public interface OperationConstraintChangeable extends Obj {
    default boolean aoB() {
        return b$("operation.constraint.visibility", true);
    }

    default void ca(boolean b) {
        s$("operation.constraint.visibility", b);
    }
}
