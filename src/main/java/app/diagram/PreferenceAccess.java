/*
 * Wraps the shared Preferences.settings store behind one eagerly created instance. Reads and
 * writes go straight to that static store, so every caller sees the same values.
 */
package app.diagram;

import java.io.File;

/** Reads and writes the tool's settings, e.g. the mind map styles. */
public class PreferenceAccess {
    private static final PreferenceAccess instance = new PreferenceAccess();

    public static PreferenceAccess getInstance() {
        return instance;
    }

    /** The mind map style in use; null when none is set. */
    public String getAppliedStyle() {
        return getString("mindmap_style.applied");
    }

    public String getString(String key) {
        return Preferences.settings.getString(key);
    }

    /** A comma-separated setting as its items; empty when it is not set. */
    public String[] getStringArray(String key) {
        String value = getString(key);
        // "a,b" gives ["a","b"]; items are not trimmed, so "a, b" gives " b", and split drops
        // trailing empty items, so "a,b," also gives two.
        return value == null || value.isEmpty() ? new String[0] : value.split(",");
    }

    public void setValue(String key, String value) {
        // Writes straight into the shared store, so the change shows in later reads at once,
        // without any call to save.
        Preferences.settings.setProperty(key, value);
    }

    /** The settings live in memory; there is no settings file to write. */
    public void save(File file) {
    }
}
