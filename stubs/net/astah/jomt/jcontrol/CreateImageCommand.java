// Stand-in for the modelling tool's core: puts an image on a diagram.
package net.astah.jomt.jcontrol;

import java.io.File;

public class CreateImageCommand extends CreateRectCommand {
    private static final double MAX_SIDE = 1000;

    /** The one scale that fits a width x height image into the largest size a new image gets. */
    public static double D(double width, double height) {
        double side = Math.max(width, height);
        return side > MAX_SIDE ? MAX_SIDE / side : 1.0;
    }

    public void setImageIcon(Object icon) {
        value = icon;
    }

    public void setImageUri(Object uri) {
        value = uri;
    }

    public void setImageFile(File file) {
        value = file;
    }
}
