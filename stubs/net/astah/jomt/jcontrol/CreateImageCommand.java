// Stand-in for the modelling tool's core: puts an image on a diagram.
package net.astah.jomt.jcontrol;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import net.astah.jmodel.Presentation;

public class CreateImageCommand extends CreateRectCommand {
    private static final double MAX_SIDE = 1000;
    private Object icon;
    private Object uri;
    private File file;

    /** The one scale that fits a width x height image into the largest size a new image gets. */
    public static double D(double width, double height) {
        double side = Math.max(width, height);
        return side > MAX_SIDE ? MAX_SIDE / side : 1.0;
    }

    public void setImageIcon(Object icon) {
        this.icon = icon;
    }

    public void setImageUri(Object uri) {
        this.uri = uri;
    }

    public void setImageFile(File file) {
        this.file = file;
    }

    /** Sizes the presentation to the image (the file's, else the icon's), scaled by D, and keeps where the image is. */
    @Override
    protected void run() {
        checkTransaction();
        double w;
        double h;
        if (file != null) {
            BufferedImage image;
            try {
                image = ImageIO.read(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (image == null) {
                throw new IllegalArgumentException("Not an image: " + file);
            }
            w = image.getWidth();
            h = image.getHeight();
        } else {
            w = ((net.astah.golf.widget.r) icon).et(null);
            h = ((net.astah.golf.widget.r) icon).eu(null);
        }
        Presentation p = (Presentation) presentation;
        p.setSize(w * D(w, h), h * D(w, h));
        if (file != null || uri != null) {
            p.f$("source", String.valueOf(file != null ? file.toURI() : uri));
        }
        super.run();
    }
}
