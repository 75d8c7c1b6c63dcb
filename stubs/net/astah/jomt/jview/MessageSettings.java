// Stand-in for the modelling tool's core: whether the tool's messages are held back.
package net.astah.jomt.jview;

public class MessageSettings {
    private static boolean restrained;

    public static boolean isRestrained() {
        return restrained;
    }

    public static void setRestrained(boolean value) {
        restrained = value;
    }
}
