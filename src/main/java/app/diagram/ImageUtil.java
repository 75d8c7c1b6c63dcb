/*
 * Stores mind map image bytes through one shared resolver keyed "mindmap", so each returned
 * ImageResource carries a URI such as image:/mindmap/1.png.
 */
package app.diagram;

import org.eclipse.emf.common.util.URI;

/**
 * Stores mind map images.
 */
public class ImageUtil {

    private static final ImageUriResolver resolver = ImageUriResolver.forDiagram("mindmap");

    public static ImageResource toImageResource(byte[] content) {
        return new ImageResource(resolver.store(content));
    }

    /** A stored image. */
    public static class ImageResource {
        private final URI uri;

        ImageResource(URI uri) {
            this.uri = uri;
        }

        public URI getUri() {
            return uri;
        }
    }
}
