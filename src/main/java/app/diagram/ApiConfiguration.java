/*
 * Keeps the API's default tool settings in a private Properties object. getDefault fills that
 * object, and configure copies its entries into the shared Preferences.settings. The defaults
 * therefore have effect only on an instance made by getDefault.
 */
package app.diagram;

import java.util.Properties;

/**
 * The API's configuration of the tool: the settings the API reads, with the values that apply
 * where the tool holds none.
 */
class ApiConfiguration {
    private final Properties defaults = new Properties();

    static ApiConfiguration getDefault() {
        ApiConfiguration configuration = new ApiConfiguration();
        configuration.defaults.setProperty("check_latest.use_preconfig", "true");
        // -1: no size limit for images.
        configuration.defaults.setProperty("default_size.max_image.default_width", "-1");
        configuration.defaults.setProperty("default_size.max_image.default_height", "-1");
        return configuration;
    }

    /** Adds each setting the tool does not hold yet; settings already held are kept. */
    void configure() {
        // putIfAbsent never overwrites, so a value the tool already holds wins and repeated calls
        // change nothing.
        defaults.forEach(Preferences.settings::putIfAbsent);
    }
}
