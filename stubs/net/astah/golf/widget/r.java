// Stand-in for the modelling tool's core: widgets.
package net.astah.golf.widget;

import java.awt.image.ImageObserver;

/** An image holder: et/eu give the image's width and height. */
public interface r {
    double et(ImageObserver observer);

    double eu(ImageObserver observer);
}
