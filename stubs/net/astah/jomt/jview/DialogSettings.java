// Stand-in for the modelling tool's core: whether dialogs are suppressed (always, without a display).
package net.astah.jomt.jview;

import java.awt.GraphicsEnvironment;

public class DialogSettings {
    public static boolean isDialogSuppressed() {
        return GraphicsEnvironment.isHeadless();
    }
}
