package app.diagram;

/** The user's settings, read from the tool's settings. */
public class UserSettings {
    public static final UserSettings current = new UserSettings();

    public boolean getBooleanSetting(String key) {
        return Preferences.Settings.getBoolean(key);
    }
}
