/*
 * Keeps image bytes in one process-wide map under generated URIs, each resolver naming its URIs
 * after its diagram; store() or resolve(File) hands out a URI that getContent() later answers.
 */
package app.diagram;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Keeps the image bytes of a diagram's image shapes, each under the URI it was stored as.
 */
public class ImageUriResolver {

    /**
     * Shared by every resolver, and this class never removes an entry.
     */
    private static final Map<URI, byte[]> images = new ConcurrentHashMap<>();

    private final String diagramKey;

    private ImageUriResolver(String diagramKey) {
        this.diagramKey = diagramKey;
    }

    /** The diagram may be given as its model object or as its id. */
    public static ImageUriResolver forDiagram(Object diagram) {
        return new ImageUriResolver(diagram instanceof EObject ? EcoreUtil.getURI((EObject) diagram).fragment()
                : String.valueOf(diagram));
    }

    public URI store(byte[] content) {
        // The number is one more than the count of images stored by all resolvers together: with 4
        // stored, a resolver for "d1" returns image:/d1/5.png.
        URI uri = URI.createURI("image:/" + URI.encodeSegment(diagramKey, false) + "/" + (images.size() + 1) + ".png");
        // Bytes are copied on the way in and on the way out, so a caller changing its array never
        // alters the stored image.
        images.put(uri, content.clone());
        return uri;
    }

    public URI resolve(File file) throws IOException {
        return store(Files.readAllBytes(file.toPath()));
    }

    /** Returns null for a URI this class did not give out. */
    public byte[] getContent(URI uri) {
        byte[] content = images.get(uri);
        return content != null ? content.clone() : null;
    }
}
