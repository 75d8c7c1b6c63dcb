// Stand-in for the modelling tool's core: a presentation whose namespace display can change.
package net.astah.jmodel;

import net.astah.dd.di.impl.Obj;

/** aoX()/cl(i): namespace visibility (0 none, 1 up one level, 2 full). */
public interface PathVisibilityChangeable extends Obj {
    default int aoX() {
        return s$("namespace.visibility") == null ? 0 : Integer.parseInt(s$("namespace.visibility"));
    }

    default void cl(int i) {
        s$("namespace.visibility", i);
    }
}
