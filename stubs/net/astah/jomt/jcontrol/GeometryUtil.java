// Stand-in for the modelling tool's core: bounds of diagram elements.
package net.astah.jomt.jcontrol;

import java.awt.geom.Rectangle2D;
import net.astah.dd.di.DiagramElement;
import net.astah.jmodel.Presentation;

public class GeometryUtil {
    /** The union of the elements' bounds (presentations only); empty when there are none. */
    public static Rectangle2D getBounds(DiagramElement[] elements) {
        Rectangle2D r = null;
        for (DiagramElement e : elements) {
            if (e instanceof Presentation) {
                Presentation p = (Presentation) e;
                Rectangle2D b = new Rectangle2D.Double(p.getMinX(), p.getMinY(), p.getMaxX() - p.getMinX(), p.getMaxY() - p.getMinY());
                r = r == null ? b : r.createUnion(b);
            }
        }
        return r != null ? r : new Rectangle2D.Double();
    }

    public static double getX(Rectangle2D r) {
        return r.getX();
    }

    public static double getY(Rectangle2D r) {
        return r.getY();
    }

    public static int getWidth(Rectangle2D r) {
        return (int) Math.ceil(r.getWidth());
    }

    public static int getHeight(Rectangle2D r) {
        return (int) Math.ceil(r.getHeight());
    }
}
