// Stand-in for the modelling tool's core: adds a new floating topic (one with no parent) to a mind map.
package net.astah.jomt.jcontrol;

import net.astah.dd.dc.DCFactory;
import net.astah.dd.dc.Point;
import net.astah.notation.mindmap.MMOrientationKind;
import net.astah.notation.mindmap.MMTopicShape;

public class CreateFloatingMMTopicCommand extends CreateMMTopicCommand {
    public void setLocation(Point location) {
        value = location;
    }

    @Override
    public MMTopicShape createShape(Object editor, Object context) {
        return shape();
    }

    @Override
    protected void place(MMTopicShape t) {
        t.setOrientation(MMOrientationKind.RIGHT);
        Point at = (Point) value;
        t.setBounds(DCFactory.eINSTANCE.createBounds(at.getX(), at.getY(), WIDTH, HEIGHT));
    }
}
