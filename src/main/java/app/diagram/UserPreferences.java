/*
 * A single shared instance reads boolean settings by key, handing each lookup straight to
 * Preferences.settings.
 */
package app.diagram;

/** The user's preferences, read from the tool's settings. */
public class UserPreferences {
    public static final UserPreferences instance = new UserPreferences();

    public boolean getBoolean(String key) {
        return Preferences.settings.getBoolean(key);
    }
}
