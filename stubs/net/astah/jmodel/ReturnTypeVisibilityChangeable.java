// Stand-in for the modelling tool's core: a presentation whose operation display can change.
package net.astah.jmodel;

import net.astah.dd.di.impl.Obj;

/** aqp()/cr(b): operation return type visibility. */
public interface ReturnTypeVisibilityChangeable extends Obj {
    default boolean aqp() {
        return b$("operation.return.type.visibility", true);
    }

    default void cr(boolean b) {
        s$("operation.return.type.visibility", b);
    }
}
