/*
 * load copies every key of a bundle as a string property. A bundle value that is not a string
 * makes getString throw.
 */
package app.diagram;

import java.util.Properties;
import java.util.ResourceBundle;

/** The settings loaded from resource bundles; a later bundle overrides the keys it shares. */
public class ResourceSettings extends Properties {

    public void load(ResourceBundle bundle) {
        for (String key : bundle.keySet()) {
            setProperty(key, bundle.getString(key));
        }
    }
}
