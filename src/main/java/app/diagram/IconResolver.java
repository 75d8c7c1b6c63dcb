/*
 * Turns image locations into Swing icons: a model URI becomes a URL, either a theme-aware class
 * path resource or the URI's own text, and the URL is wrapped in an ImageIcon.
 */
package app.diagram;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.eclipse.emf.common.util.URI;

/** Loads icons from image locations. */
public class IconResolver {
    /**
     * One shared instance; the class keeps no state of its own.
     */
    public static final IconResolver resolver = new IconResolver();

    /** Null when there is no image. */
    public Icon resolve(URL image) {
        return image == null ? null : new ImageIcon(image);
    }

    /**
     * A relative URI is a class path resource, taken in the current theme where there is one; any
     * other URI is read as a URL. Null when it cannot be read.
     */
    public Icon resolve(URI image) {
        if (image.isRelative()) {
            return resolve(LookAndFeelManagerImpl.getInstance().getResourceWithThemeAware(
                    IconResolver.class.getClassLoader(), image.toString()));
        }
        try {
            // An absolute URI whose text is not a valid URL yields null instead of an exception.
            return resolve(new URL(image.toString()));
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
