/*
 * Holds the API's resource bundle and a shared ResourceSettings built from it. initialize loads
 * the base bundle once for the default locale and reads from it the name of a property bundle,
 * which it loads into the settings if present. The default bundle from ResourceProvider is then
 * always loaded second. reinitialize repeats this from a given bundle name with fresh settings.
 */
package app.diagram;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceManager {
    private static ResourceBundle bundle;
    private static ResourceSettings settings;
    private static final Logger logger = LoggerFactory.getLogger(ResourceManager.class);

    static {
        settings = new ResourceSettings();
    }

    public static void initialize() {
        // A failed load leaves bundle null, so a later call tries again; the settings are still
        // loaded below even after such a failure.
        if (bundle != null) {
            return;
        }
        Locale current = Locale.getDefault();
        try {
            bundle = ResourceBundle.getBundle("com.fenralia.jude.api.imp.project.resource.APIProp", current);
        } catch (MissingResourceException e) {
            logger.error("error has occurred.", e);
        }

        loadBundles(current);
    }

    private static void loadBundles(Locale locale) {
        ResourceBundle bundleProp = null;
        try {
            String propName = getBundleName();
            // An empty name, which occurs when the base bundle failed to load, skips straight to
            // the default bundle; a missing named bundle is skipped the same way.
            if (!propName.equals("")) {
                bundleProp = ResourceBundle.getBundle(propName, locale);
                settings.load(bundleProp);
            }
        } catch (MissingResourceException ignored) {

        }

        bundleProp = getDefaultBundle();
        settings.load(bundleProp);
    }

    private static String getBundleName() {
        String value = "";
        if (bundle != null) {
            try {
                value = bundle.getString("APIProperty");
            } catch (Exception e) {
                // Any failure reading the APIProperty key falls back to the base bundle's own
                // name.
                value = "com.fenralia.jude.api.imp.project.resource.APIProp";
            }
        }
        return value;
    }

    private static ResourceBundle getDefaultBundle() {
        return ResourceProvider.getInstance().getBundle();
    }

    public static ResourceSettings getSettings() {
        return settings;
    }

    public static void reinitialize(String fileName) {
        bundle = null;
        // Settings are replaced by a new object, so values from earlier loads are dropped before
        // the new bundles are read.
        settings = null;
        settings = new ResourceSettings();
        Locale current = Locale.getDefault();
        try {
            bundle = ResourceBundle.getBundle(fileName, current);
        } catch (MissingResourceException e) {
            logger.error("error has occurred.", e);
        }
        loadBundles(current);
    }
}
