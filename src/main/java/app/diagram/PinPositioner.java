/*
 * Snaps ports, pins and parameter nodes onto the border of a rectangular owner. It moves the
 * caller's point in place rather than creating a new one.
 */
package app.diagram;

import java.awt.geom.Point2D;

import net.astah.jmodel.RectPresentation;

/**
 * Places ports, pins and parameter nodes on the edge of their owner.
 */
public class PinPositioner {

    /**
     * Moves the requested centre to the nearest point of the owner's edge and returns the same
     * point, changed to the top-left corner of a width x height box centred there. Without a
     * rectangular owner the point is returned unchanged.
     */
    public static <P extends Point2D> P adjustPosition(P center, Object owner, double width, double height) {
        if (!(owner instanceof RectPresentation)) {
            return center;
        }
        RectPresentation rect = (RectPresentation) owner;
        double left = rect.getLocation().getX();
        double top = rect.getLocation().getY();
        double right = left + rect.getWidth();
        double bottom = top + rect.getHeight();
        // Clamping first brings a point outside the box onto its border, so the distances below
        // are never negative.
        double x = Math.min(Math.max(center.getX(), left), right);
        double y = Math.min(Math.max(center.getY(), top), bottom);
        double toLeft = x - left;
        double toRight = right - x;
        double toTop = y - top;
        double toBottom = bottom - y;
        double nearest = Math.min(Math.min(toLeft, toRight), Math.min(toTop, toBottom));
        // Ties are settled in the order left, right, top, bottom. In a box at (0,0) sized 100x50,
        // centre (10,20) has distances 10, 90, 20 and 30, so x becomes 0; with an 8x8 pin the
        // point ends at (-4,16).
        if (nearest == toLeft) {
            x = left;
        } else if (nearest == toRight) {
            x = right;
        } else if (nearest == toTop) {
            y = top;
        } else {
            y = bottom;
        }
        // The point passed in is changed and returned, so the caller's object now holds the
        // top-left corner.
        center.setLocation(x - width / 2, y - height / 2);
        return center;
    }
}
