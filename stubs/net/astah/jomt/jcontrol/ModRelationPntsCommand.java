// Stand-in for the modelling tool's core: sets a link's bend points and end presentations.
package net.astah.jomt.jcontrol;

import java.awt.geom.Point2D;
import java.util.List;
import net.astah.golf.geom2D.e;
import net.astah.jmodel.Presentation;

public class ModRelationPntsCommand extends BaseCommand {
    private List<? extends Point2D> points;

    {
        keepErrors = true;
    }

    public void setRelation(Object link) {
        presentation = link;
    }

    public void setPoints(List<? extends Point2D> points) {
        this.points = points;
    }

    private double[] startRatio, endRatio;

    /** Where the link meets its start presentation, relative to that presentation's bounds. */
    public void setStartRatio(double x, double y) {
        startRatio = new double[] {x, y};
    }

    public void setEndRatio(double x, double y) {
        endRatio = new double[] {x, y};
    }

    private static Point2D at(Object end, double[] ratio) {
        java.awt.geom.Rectangle2D r = ((Presentation) end).rect$();
        return new Point2D.Double(r.getX() + ratio[0] * r.getWidth(), r.getY() + ratio[1] * r.getHeight());
    }

    public void setStartPresentation(Object p) {
        source = p;
    }

    public void setEndPresentation(Object p) {
        target = p;
    }

    @Override
    protected void run() {
        checkTransaction();
        Presentation link = (Presentation) presentation;
        link.Kz().clear();
        for (Point2D p : points) {
            link.Kz().add(new e(p.getX(), p.getY()));
        }
        Presentations.link(link, source, target);
        if (startRatio != null && source != null) {
            link.setStartPoint(at(source, startRatio));
        }
        if (endRatio != null && target != null) {
            link.setEndPoint(at(target, endRatio));
        }
    }
}
