/*
 * Exposes a diagram link presentation through the ILinkPresentation API: its two ends, its
 * geometry points and point editing. getSourceEnd and getTargetEnd pick the end presentations
 * according to the concrete link type and map them to API objects through ElementCache. getSource
 * and getTarget then narrow those ends to node presentations. getPoints and getAllPoints read
 * coordinates from the wrapped presentation. setAllPoints validates its input and runs a
 * non-undoable ModRelationPntsCommand or ResizeCommand, turning a failed command into
 * InvalidEditingException.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.List;

import net.astah.golf.geom2D.Point;
import net.astah.golf.geom2D.Rect;
import net.astah.jmodel.BinaryRelationPresentation;
import net.astah.jmodel.GeneralizationPresentation;
import net.astah.jmodel.GeometryUtil;
import net.astah.jmodel.LinePresentation;
import net.astah.jmodel.PathPresentation;
import net.astah.jmodel.PolyLinePresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.TimeConstraintPresentation;
import net.astah.jomt.jcontrol.ModRelationPntsCommand;
import net.astah.jomt.jcontrol.ResizeCommand;

public class LinkPresentationWrapper extends PresentationWrapper implements ILinkPresentation {

    public LinkPresentationWrapper(Presentation p) {
        super(p);
    }

    /**
     * Generalizations store their ends reversed, so the source is the end presentation, while
     * other binary relations use the start. Time constraints use their source presentation. Every
     * other link falls back to the first linked presentation, or null when there is none.
     */
    @Override
    public IPresentation getSourceEnd() {
        if (presentation instanceof BinaryRelationPresentation) {
            BinaryRelationPresentation binaryRelPres = (BinaryRelationPresentation) presentation;
            if (presentation instanceof GeneralizationPresentation) {
                Presentation srcEndPres = binaryRelPres.getEndPresentation();
                return resolveEnd(srcEndPres);
            } else {
                Presentation srcEndPres = binaryRelPres.getStartPresentation();
                return resolveEnd(srcEndPres);
            }
        } else if (presentation instanceof TimeConstraintPresentation) {
            TimeConstraintPresentation timeConstraintPres = (TimeConstraintPresentation) presentation;
            Presentation srcEndPres = timeConstraintPres.getSourcePresentation();
            return resolveEnd(srcEndPres);
        }

        final List<Presentation> linkedPresentations = presentation.getLinkedPresentations();
        if (!linkedPresentations.isEmpty()) {
            return resolveEnd(linkedPresentations.get(0));
        } else {
            return null;
        }
    }

    /**
     * Mirrors getSourceEnd: a generalization's target is its start presentation, other binary
     * relations use the end, and a time constraint yields null. Other links use the second linked
     * presentation, so a link with fewer than two gives null.
     */
    @Override
    public IPresentation getTargetEnd() {
        if (presentation instanceof BinaryRelationPresentation) {
            BinaryRelationPresentation binaryRelPres = (BinaryRelationPresentation) presentation;
            if (presentation instanceof GeneralizationPresentation) {
                Presentation tarEndPres = binaryRelPres.getStartPresentation();
                return resolveEnd(tarEndPres);
            } else {
                Presentation tarEndPres = binaryRelPres.getEndPresentation();
                return resolveEnd(tarEndPres);
            }
        } else if (presentation instanceof TimeConstraintPresentation) {
            return null;
        }

        final List<Presentation> linkedPresentations = presentation.getLinkedPresentations();
        // count() > 1 is the same test as size() > 1 and guards the get(1) call.
        if (linkedPresentations.stream().count() > 1) {
            return resolveEnd(linkedPresentations.get(1));
        } else {
            return null;
        }
    }

    /**
     * Returns null both when there is no source end and when the end is some presentation other
     * than a node.
     */
    @Override
    public INodePresentation getSource() {
        IPresentation presentation = getSourceEnd();
        if (presentation instanceof INodePresentation) {
            return (INodePresentation) presentation;
        } else {
            return null;
        }
    }

    @Override
    public INodePresentation getTarget() {
        IPresentation presentation = getTargetEnd();
        if (presentation instanceof INodePresentation) {
            return (INodePresentation) presentation;
        } else {
            return null;
        }
    }

    /**
     * Looks up the API-side object for a model presentation in the shared ElementCache instance.
     */
    private IPresentation resolveEnd(Presentation endpres) {
        ElementCache cache = ElementCache.getInstance();
        return cache.presentationOf(endpres);
    }

    /**
     * The link kinds named in this list never accept a label and return false before the
     * superclass check; all other types defer to PresentationWrapper.
     */
    @Override
    protected boolean isLabelSettable(String label) {
        String type = getType();
        if (type.equals("TemplateBinding") || type.equals("Containment") || type.equals("NoteAnchor") ||
                type.equals("Line") || type.equals("FreeHand") || type.equals("Highlighter") ||
                type.equals("Edge") || type.equals("MMLink") || type.equals("Link")) {
            return false;
        }
        return super.isLabelSettable(label);
    }

    @Override
    public Point2D[] getPoints() {
        return collectPoints(false);
    }

    @Override
    public void setPoints(Point2D[] points) throws InvalidEditingException {
        throw new UnsupportedOperationException("未実装です");
    }

    /**
     * Tests whether the point at (relativeX, relativeY) inside targetRect lies on the line through
     * ptOnEdge and ptOnAnchor, using the 2D cross product of the two vectors from ptOnEdge.
     * Example: a rect at (0,0) sized 100×100 with relative (0.5, 0.5) gives the point (50, 50).
     * With ptOnEdge (0,0) and ptOnAnchor (100,100) the product is 50·100 − 50·100 = 0, so the
     * result is true. A product within 0.001 of zero counts as collinear.
     */
    private boolean isOnLine(Rect targetRect, Point2D ptOnAnchor, Point2D ptOnEdge, double relativeX,
            double relativeY) {
        double absX = targetRect.x + relativeX * targetRect.width;
        double absY = targetRect.y + relativeY * targetRect.height;
        double dx = absX - ptOnEdge.getX();
        double dy = absY - ptOnEdge.getY();
        double dxp = ptOnAnchor.getX() - ptOnEdge.getX();
        double dyp = ptOnAnchor.getY() - ptOnEdge.getY();
        double d = dy * dxp - dx * dyp;
        if (Math.abs(d) < 0.001) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Grows the rectangle by one unit on every side before the containment test, so a point just
     * off the border still counts as inside. Example: bounds (10, 10, 100, 50) become (9, 9, 102,
     * 52), and a point at (9.5, 30) is accepted.
     */
    private boolean isOutsideBounds(Rect targetRect, Point point) {
        Rect scaleRect = new Rect(
                targetRect.x - 1,
                targetRect.y - 1,
                targetRect.width + 2,
                targetRect.height + 2);
        if (scaleRect.contains(point)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when either relative coordinate lies within 0.01 of 0 or 1 while staying in [0, 1]. A
     * relX of 0.005 or 0.995 qualifies, while (0.5, 0.5) and (-0.2, 0.5) both return false.
     */
    private boolean isNearEdge(Rect targetRect, double relX, double relY) {
        if ((0 <= relX && relX < 0.01) || (0.99 < relX && relX <= 1) ||
                (0 <= relY && relY < 0.01) || (0.99 < relY && relY <= 1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs a non-undoable ResizeCommand on this presentation with the given points; a failed
     * command is reported as InvalidEditingException with the badTransaction key.
     */
    private void applyResize(Point[] points) throws InvalidEditingException {
        ResizeCommand command = new ResizeCommand();
        command.setUndoable(false);
        command.setPoints(points, 0, 1);
        command.setPresentation(this.presentation);
        command.execute();
        if (command.hasFailed()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }
    }

    @Override
    public Point2D[] getAllPoints() {
        return collectPoints(true);
    }

    /**
     * Permission checks run first, then validatePoints, so a null array, or a line with other than
     * two points, is rejected before any geometry is touched. Presentations that are neither
     * binary relations nor lines pass the checks and are left unchanged.
     */
    @Override
    public void setAllPoints(Point2D[] points) throws InvalidEditingException {
        checkNotCommunityEdition();
        checkNotReadOnly();
        checkEditable();
        validatePoints(points);
        if (presentation instanceof BinaryRelationPresentation) {
            BinaryRelationPresentation relation = (BinaryRelationPresentation) presentation;
            // Five points give three middle points, and exactly two give an empty middle array;
            // fewer than two fail with parameterError.
            if (points.length >= 2) {
                // 中間点はstart pointとend pointを除いたもの
                Point[] middlePoints = new Point[points.length - 2];
                for (int i = 1; i < points.length - 1; i++) {
                    middlePoints[i - 1] = new Point(points[i].getX(), points[i].getY());
                }

                Point startPos = new Point(points[0].getX(), points[0].getY());
                Rect startBounds = relation.getStartBounds();
                // The start anchor is passed to the command as a position relative to the start
                // node's bounds rather than as the absolute point.
                double relStartX = GeometryUtil.relativeX(startBounds, startPos);
                double relStartY = GeometryUtil.relativeY(startBounds, startPos);

                // A start point more than one unit outside the start node's bounds is rejected
                // before anything changes, and the same check follows for the end point.
                if (isOutsideBounds(startBounds, startPos)) {
                    throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
                }

                Point endPos = new Point(points[points.length - 1].getX(), points[points.length - 1].getY());
                Rect endBounds = relation.getEndBounds();
                double relEndX = GeometryUtil.relativeX(endBounds, endPos);
                double relEndY = GeometryUtil.relativeY(endBounds, endPos);
                if (isOutsideBounds(endBounds, endPos)) {
                    throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
                }

                applyRelationPoints(relation, middlePoints, relStartX, relStartY, relEndX, relEndY);
            } else {
                throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
            }
        } else if (presentation instanceof LinePresentation) {
            // Lines were checked to carry exactly two points, so this copies start and end into
            // Point objects for the resize.
            Point[] middlePoints = new Point[points.length];
            for (int i = 0; i < middlePoints.length; i++) {
                middlePoints[i] = new Point(points[i].getX(), points[i].getY());
            }

            applyResize(middlePoints);
        }
    }

    /**
     * A null array is always rejected. For lines the length must be exactly two, while binary
     * relations get their length check in setAllPoints.
     */
    private void validatePoints(Point2D[] points) throws InvalidEditingException {
        if (points == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        if (presentation instanceof LinePresentation) {
            if (points.length != 2) {
                throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
            }
        }
    }

    /**
     * Types are tested in this order and the first match wins. Paths, polylines and time
     * constraints return their stored point lists, plain lines return start and end, and any other
     * presentation gives an empty array. getPoints and getAllPoints both return the result of this
     * method.
     */
    private Point2D[] collectPoints(boolean isAllPoints) {
        if (presentation instanceof PathPresentation) {
            List<Point> poslist = ((PathPresentation) presentation).getPathPoints();
            return poslist.stream().toArray(Point[]::new);
        } else if (presentation instanceof PolyLinePresentation) {
            List<Point> poslist = ((PolyLinePresentation) presentation).getPoints();
            return poslist.stream().toArray(Point[]::new);
        } else if (presentation instanceof LinePresentation) {
            Point[] points = new Point[2];
            LinePresentation linePres = (LinePresentation) presentation;
            points[0] = linePres.getStartPoint();
            points[1] = linePres.getEndPoint();
            return points;
        } else if (presentation instanceof TimeConstraintPresentation) {
            List<Point> poslist = ((TimeConstraintPresentation) presentation).getPoints();
            return poslist.stream().toArray(Point[]::new);
        } else {
            return new Point2D.Double[] {};
        }
    }

    /**
     * Runs a non-undoable ModRelationPntsCommand that replaces the relation's bend points and
     * anchor ratios. It passes the relation's existing start and end presentations, so the link
     * keeps the same ends. A failed command becomes InvalidEditingException with the
     * badTransaction key.
     */
    private void applyRelationPoints(
            BinaryRelationPresentation relation,
            Point[] middlePoints,
            double startRatioX,
            double startRatioY,
            double endRatioX,
            double endRatioY) throws InvalidEditingException {
        ModRelationPntsCommand command = new ModRelationPntsCommand();
        command.setUndoable(false);
        command.setRelation(relation);
        command.setPoints(Arrays.asList(middlePoints));
        command.setStartRatio(startRatioX, startRatioY);
        command.setEndRatio(endRatioX, endRatioY);
        command.setStartPresentation(relation.getStartPresentation());
        command.setEndPresentation(relation.getEndPresentation());
        command.execute();
        if (command.hasFailed()) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        }
    }

}
