// Stand-in for the modelling tool's core: the tool's display strings.
package net.astah.jomt.jutil;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Resources {
    private static final Resources INSTANCE = new Resources();

    public static Resources getInstance() {
        return INSTANCE;
    }

    /** The text of key from the API's resource bundle, or the key itself when there is none. */
    public String getString(String key) {
        try {
            return ResourceBundle.getBundle("com.fenralia.jude.api.imp.project.resource.APIResource").getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
