/*
 * Converts an AWT image to PNG bytes in two steps that the caller chains: load(Image) gives a
 * BufferedImage, and load(BufferedImage) encodes it.
 */
package app.diagram;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Turns an image into PNG bytes: first into a buffered image, then into bytes.
 */
public class ResourceLoader {

    public static BufferedImage load(Image image) {
        // A buffered image is returned as it is, not copied.
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        // Size is read without an observer, so an image that is still loading may report -1, and
        // the constructor then throws.
        BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffered.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return buffered;
    }

    public static byte[] load(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
