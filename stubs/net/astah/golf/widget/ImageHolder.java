// Stand-in for the modelling tool's core: widgets.
package net.astah.golf.widget;

import java.awt.Image;
import java.awt.image.ImageObserver;

public interface ImageHolder {
    double getWidth(ImageObserver observer);

    double getHeight(ImageObserver observer);

    Image getImage();
}
