/*
 * Answers theme checks from one static field; comparing from the literal's side keeps a null theme
 * false for both checks.
 */
package app.diagram;

/** The tool's look-and-feel theme, set by the host: "dark", "light", or null for the classic one. */
public class LookAndFeelSettings {
    public static String theme;

    public static boolean isDark() {
        return "dark".equals(theme);
    }

    public static boolean isLight() {
        return "light".equals(theme);
    }
}
