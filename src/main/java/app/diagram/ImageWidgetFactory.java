/*
 * Reads stored bytes back from an ImageUriResolver and builds a widget holding them as an icon.
 */
package app.diagram;

import java.io.IOException;

import javax.swing.ImageIcon;

import org.eclipse.emf.common.util.URI;

/**
 * Builds the icon of a stored image.
 */
public class ImageWidgetFactory {

    public static net.astah.golf.widget.r createWidget(ImageUriResolver resolver, URI uri) throws IOException {
        byte[] content = resolver.getContent(uri);
        if (content == null) {
            throw new IOException("No image stored for " + uri);
        }
        ImageIcon icon = new ImageIcon(content);
        // ImageIcon reports a width of -1 when the bytes could not be decoded, and that case is
        // turned into an IOException.
        if (icon.getIconWidth() < 0) {
            throw new IOException("Not an image: " + uri);
        }
        return new ImageIconHolder(icon);
    }
}
