// Stand-in for the modelling tool's core: geometry of presentations.
package net.astah.jmodel;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class GeometryUtil {
    /** Where p lies across r, 0 at the left edge and 1 at the right. */
    public static double relativeX(Rectangle2D r, Point2D p) {
        return r.getWidth() == 0 ? 0.5 : (p.getX() - r.getX()) / r.getWidth();
    }

    public static double relativeY(Rectangle2D r, Point2D p) {
        return r.getHeight() == 0 ? 0.5 : (p.getY() - r.getY()) / r.getHeight();
    }
}
