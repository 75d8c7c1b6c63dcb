/*
 * Adapts a Swing ImageIcon to the widget image interfaces, taking every size from the icon's
 * image, so both pairs of size methods always agree.
 */
package app.diagram;

import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

import net.astah.golf.widget.ImageHolder;

/**
 * Holds an icon for an image shape and reports its natural size.
 */
public class ImageIconHolder implements net.astah.golf.widget.r, ImageHolder {

    private final ImageIcon icon;

    public ImageIconHolder(ImageIcon icon) {
        this.icon = icon;
    }

    @Override
    public Image getImage() {
        return icon.getImage();
    }

    @Override
    public double getWidth(ImageObserver observer) {
        // AWT returns -1 while the size is not yet known and notifies the observer once it is.
        return icon.getImage().getWidth(observer);
    }

    @Override
    public double getHeight(ImageObserver observer) {
        return icon.getImage().getHeight(observer);
    }

    @Override
    public double et(ImageObserver observer) {
        return getWidth(observer);
    }

    @Override
    public double eu(ImageObserver observer) {
        return getHeight(observer);
    }
}
