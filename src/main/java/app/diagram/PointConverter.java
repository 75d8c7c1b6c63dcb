/*
 * Converts API points into diagram Point values through DCFactory.nM.a, one at a time or as a
 * list.
 */
package app.diagram;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import net.astah.dd.dc.DCFactory;
import net.astah.dd.dc.Point;

/**
 * Turns API points into diagram points.
 */
public class PointConverter {

    public static Point toPoint(Point2D point) {
        return DCFactory.nM.a(point.getX(), point.getY());
    }

    public static List<Point> toPoints(List<Point2D> points) {
        // The result keeps the input order and size, one Point for each Point2D; a null element
        // throws.
        List<Point> result = new ArrayList<>(points.size());
        for (Point2D point : points) {
            result.add(toPoint(point));
        }
        return result;
    }
}
