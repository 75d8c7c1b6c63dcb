/*
 * Computes the ratio anchors at both ends of a mind-map link. Both ends use the same private
 * routine, with the shapes swapped for the target end, so the source and target anchors face each
 * other along the line joining the two centres.
 */
package app.diagram;

import net.astah.dd.dc.Bounds;
import net.astah.notation.NotationFactory;
import net.astah.notation.RatioAnchor;
import net.astah.notation.mindmap.MMTopicShape;

/**
 * Anchors a link between two shapes where the line between their centres leaves each shape. The
 * anchor is given as ratios of the shape's width and height.
 */
public class AnchorCalculator {

    public static RatioAnchor calculateSourceAnchor(MMTopicShape source, MMTopicShape target) {
        return anchor(source, target);
    }

    public static RatioAnchor calculateTargetAnchor(MMTopicShape source, MMTopicShape target) {
        return anchor(target, source);
    }

    private static RatioAnchor anchor(MMTopicShape shape, MMTopicShape other) {
        Bounds from = shape.getBounds();
        Bounds to = other.getBounds();
        // Missing bounds, or a source shape with no area, give the centre anchor (0.5, 0.5). The
        // other shape may have zero size, because only its centre is used.
        if (from == null || to == null || from.getWidth() <= 0 || from.getHeight() <= 0) {
            return NotationFactory.eINSTANCE.createRatioAnchor(0.5, 0.5);
        }
        // Direction to the other centre, in units of this shape's width and height.
        double dx = (to.getX() + to.getWidth() / 2 - from.getX() - from.getWidth() / 2) / from.getWidth();
        double dy = (to.getY() + to.getHeight() / 2 - from.getY() - from.getHeight() / 2) / from.getHeight();
        // Dividing by the larger component pushes the point onto the shape's border. For example,
        // dx = 2 and dy = 0.5 give scale 2 and the anchor (1.0, 0.625): on the right edge,
        // slightly below centre.
        double scale = Math.max(Math.abs(dx), Math.abs(dy));
        // Centres that coincide give no direction, so the anchor stays at the centre.
        if (scale == 0) {
            return NotationFactory.eINSTANCE.createRatioAnchor(0.5, 0.5);
        }
        return NotationFactory.eINSTANCE.createRatioAnchor(0.5 + dx / scale / 2, 0.5 + dy / scale / 2);
    }
}
