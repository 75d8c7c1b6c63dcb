/*
 * One shared provider serves the whole program. getBundle resolves the bundle for the default
 * locale on each call and throws MissingResourceException when the bundle is absent.
 */
package app.diagram;

import java.util.ResourceBundle;

/** Supplies the tool's default bundle: the API's display strings. */
public class ResourceProvider {
    private static final ResourceProvider instance = new ResourceProvider();

    public static ResourceProvider getInstance() {
        return instance;
    }

    public ResourceBundle getBundle() {
        return ResourceBundle.getBundle("com.fenralia.jude.api.imp.project.resource.APIResource");
    }
}
