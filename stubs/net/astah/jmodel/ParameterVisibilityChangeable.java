// Stand-in for the modelling tool's core: a presentation whose operation display can change.
package net.astah.jmodel;

import net.astah.dd.di.impl.Obj;

/** aoI/cd, aoJ/ce, aoK/cf: parameter, parameter type and direction visibility. */
public interface ParameterVisibilityChangeable extends Obj {
    default boolean aoI() {
        return b$("parameter.visibility", true);
    }

    default boolean aoJ() {
        return b$("parameter.type.visibility", true);
    }

    default boolean aoK() {
        return b$("parameter.direction.visibility", true);
    }

    default void cd(boolean b) {
        s$("parameter.visibility", b);
    }

    default void ce(boolean b) {
        s$("parameter.type.visibility", b);
    }

    default void cf(boolean b) {
        s$("parameter.direction.visibility", b);
    }
}
