/*
 * Gives API code one place to reach the edition id, the settings and the display-string bundle.
 * Each is read from the shared state held by AppContext, Preferences and ResourceProvider. Nothing
 * is cached, so each call sees the current value.
 */
package app.diagram;

import java.util.ResourceBundle;

/**
 * The running tool's edition, configuration and bundles. The tool has one bundle of
 * display strings, which serves the diagram and project views too.
 */
public class AstahEdition {

    /** The edition the tool runs as (see AppContext.edition). */
    public static String getEditionId() {
        return AppContext.edition;
    }

    public static SystemProperties getConfig() {
        return Preferences.settings;
    }

    public static ResourceBundle getResourceBundle() {
        return ResourceProvider.getInstance().getBundle();
    }

    public static ResourceBundle getDiagramBundle() {
        return getResourceBundle();
    }

    public static ResourceBundle getProjectViewBundle() {
        return getResourceBundle();
    }
}
