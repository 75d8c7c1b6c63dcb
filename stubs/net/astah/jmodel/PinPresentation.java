// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

import net.astah.golf.geom2D.Coordinate;

public interface PinPresentation extends ObjectNodePresentation {
    /** The point on the owner's border nearest to p. */
    default Coordinate snapToOwner(Coordinate p, LabelPresentation owner) {
        double x = Math.max(owner.getMinX(), Math.min(p.x, owner.getMaxX()));
        double y = Math.max(owner.getMinY(), Math.min(p.y, owner.getMaxY()));
        double[] d = {x - owner.getMinX(), owner.getMaxX() - x, y - owner.getMinY(), owner.getMaxY() - y};
        int m = 0;
        for (int i = 1; i < 4; i++) {
            m = d[i] < d[m] ? i : m;
        }
        return new Coordinate(m == 0 ? owner.getMinX() : m == 1 ? owner.getMaxX() : x,
                m == 2 ? owner.getMinY() : m == 3 ? owner.getMaxY() : y);
    }
}
