/*
 * Parses the stored strings on each read. Numbers are trimmed before parsing, booleans are not.
 */
package app.diagram;

import java.util.Properties;

/**
 * The tool's settings, held in memory. A setting that is not held reads as null, false or 0.
 */
public class SystemProperties extends Properties {

    public String getString(String key) {
        return getProperty(key);
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, reads as true. " true" with a space reads as false.
        return Boolean.parseBoolean(getProperty(key));
    }

    public int getInt(String key) {
        String value = getProperty(key);
        // A held value that is not numeric, e.g. "abc", throws NumberFormatException. Only a
        // missing key gives 0.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    public double getDouble(String key) {
        String value = getProperty(key);
        return value == null ? 0 : Double.parseDouble(value.trim());
    }
}
