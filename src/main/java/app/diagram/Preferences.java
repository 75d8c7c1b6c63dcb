package app.diagram;

/** Holds the tool's settings. */
public class Preferences {
    public static SystemProperties Settings = new SystemProperties();
}
