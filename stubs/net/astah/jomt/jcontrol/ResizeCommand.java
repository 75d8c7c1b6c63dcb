// Stand-in for the modelling tool's core: resizes a node, or moves the end points of a line.
package net.astah.jomt.jcontrol;

import java.awt.geom.Point2D;
import net.astah.jmodel.Presentation;

public class ResizeCommand extends BaseCommand {
    private double width = -1;
    private double height;
    private Point2D[] points;
    private int start;
    private int end;

    {
        keepErrors = true;
    }

    /** The presentation to resize. */
    @Override
    public void setTarget(Object p) {
        presentation = p;
    }

    @Override
    public void ae(Object p) {
        presentation = p;
    }

    public void setSize(double w, double h) {
        width = w;
        height = h;
    }

    public void v(double w, double h) {
        setSize(w, h);
    }

    /** The line's new points: points[start] and points[end] become its ends. */
    public void setPoints(Point2D[] points, int start, int end) {
        this.points = points;
        this.start = start;
        this.end = end;
    }

    @Override
    protected void run() {
        checkTransaction();
        Presentation p = (Presentation) presentation;
        if (width >= 0) {
            p.setSize(width, height);
        }
        if (points != null) {
            p.setStartPoint(points[start]);
            p.setEndPoint(points[end]);
        }
    }
}
