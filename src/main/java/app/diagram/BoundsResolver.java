/*
 * Resolves geometry from the notation model, deriving values where nothing is stored.
 * resolveBounds prefers a shape's own bounds and otherwise derives them from its graphic. endPoint
 * calls resolveBounds, so a missing edge end point becomes the centre of the shape at that end.
 * getOrigin and getPoints work together: the origin from one becomes the first point of the other.
 */
package app.diagram;

import java.util.ArrayList;
import java.util.List;

import net.astah.dd.dc.Bounds;
import net.astah.dd.dc.DCFactory;
import net.astah.dd.dc.Point;
import net.astah.dd.dg.DGPackage;
import net.astah.dd.dg.GraphicalElement;
import net.astah.dd.dg.Line;
import net.astah.notation.Edge;
import net.astah.notation.GraphicalShape;
import net.astah.notation.NotationPackage;
import net.astah.notation.Shape;

import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Works out where shapes and edges are: a shape's stored bounds or its graphic's bounds, an
 * edge's stored points or the centres of its ends.
 */
public class BoundsResolver {

    /** Returns null when neither the shape nor its graphic has bounds. */
    public Bounds resolveBounds(Shape shape) {
        Bounds bounds = shape.getShapeBounds();
        // Stored bounds always win. A shape that is not a GraphicalShape has nothing else to ask,
        // so null is returned as is.
        if (bounds != null || !(shape instanceof GraphicalShape)) {
            return bounds;
        }
        GraphicalElement graphic = ((GraphicalShape) shape).getGraphic();
        // The box for a line spans its two ends, whichever way the line points. For example, start
        // (10, 40) and end (30, 20) give x 10, y 20, width 20 and height 20.
        if (graphic instanceof Line) {
            Point start = ((Line) graphic).getStart();
            Point end = ((Line) graphic).getEnd();
            return DCFactory.nM.a(Math.min(start.getX(), end.getX()), Math.min(start.getY(), end.getY()),
                    Math.abs(start.getX() - end.getX()), Math.abs(start.getY() - end.getY()));
        }
        // Any other graphic is read reflectively and its value cast to Bounds; a shape with no
        // graphic yields null.
        return graphic != null ? (Bounds) graphic.eGet(DGPackage.a.zU) : null;
    }

    /** The edge's source point. */
    public Point getOrigin(Edge edge) {
        return endPoint(edge, NotationPackage.Literals.EDGE__SOURCE_POINT, edge.getSourceElement());
    }

    /** The source point, the bend points and the target point. */
    @SuppressWarnings("unchecked")
    public List<Point> getPoints(Edge edge, Point origin) {
        List<Point> points = new ArrayList<>();
        // The caller's origin comes first as given, even when it differs from the stored source
        // point.
        points.add(origin);
        // Bend points are added in stored order. Adding or removing list entries leaves the edge's
        // bend points alone.
        points.addAll((List<Point>) edge.eGet(NotationPackage.Literals.EDGE__BENDPOINTS));
        points.add(endPoint(edge, NotationPackage.Literals.EDGE__TARGET_POINT, edge.getTargetElement()));
        return points;
    }

    private Point endPoint(Edge edge, EStructuralFeature feature, Object end) {
        Point point = (Point) edge.eGet(feature);
        if (point != null) {
            return point;
        }
        // The fallback order is the stored point, then the centre of the end shape's resolved
        // bounds, then (0, 0) when the end is not a shape or has no bounds. For example, bounds
        // (0, 0, 100, 50) give (50, 25).
        Bounds bounds = end instanceof Shape ? resolveBounds((Shape) end) : null;
        return bounds == null ? DCFactory.nM.a(0.0, 0.0)
                : DCFactory.nM.a(bounds.getX() + bounds.getWidth() / 2, bounds.getY() + bounds.getHeight() / 2);
    }
}
