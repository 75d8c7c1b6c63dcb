/*
 * Holds one mutable static settings object, created when the class loads and shared by every
 * reader.
 */
package app.diagram;

/** Holds the tool's settings. */
public class Preferences {
    public static SystemProperties settings = new SystemProperties();
}
