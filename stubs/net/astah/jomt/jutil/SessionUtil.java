// Stand-in for the modelling tool's core: the per-project session (the stand-in keeps none).
package net.astah.jomt.jutil;

public class SessionUtil {
    public static void clearSession() {
    }
}
