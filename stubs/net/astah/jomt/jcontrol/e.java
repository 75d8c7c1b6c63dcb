// Stand-in for the modelling tool's core: readies new node presentations (default size).
package net.astah.jomt.jcontrol;

import net.astah.jmodel.Presentation;

public class e {
    /** A new classifier or use case presentation. */
    public static void t(Presentation presentation) {
        presentation.initDefaults();
    }

    /** A new lifeline presentation. */
    public static void d(Presentation presentation) {
        presentation.initDefaults();
    }
}
