// Stand-in for the modelling tool's core: adds a new topic under a parent topic of a mind map.
package net.astah.jomt.jcontrol;

import app.diagram.InvalidModelTypeException;
import net.astah.dd.dc.Bounds;
import net.astah.dd.dc.DCFactory;
import net.astah.notation.mindmap.MMDiagram;
import net.astah.notation.mindmap.MMNotationFactory;
import net.astah.notation.mindmap.MMNotationPackage;
import net.astah.notation.mindmap.MMOrientationKind;
import net.astah.notation.mindmap.MMTopicShape;
import org.eclipse.emf.transaction.RollbackException;

public class CreateMMTopicCommand extends BaseCommand {
    /** A new topic's size, and the space between topics. */
    protected static final double WIDTH = 80;
    protected static final double HEIGHT = 30;
    private static final double GAP = 10;

    public void setParentTopic(MMTopicShape topic) {
        parent = topic;
    }

    /** "left", "right", or null for the parent's side. */
    public void setOrientation(String orientation) {
        value = orientation;
    }

    public MMTopicShape createShape(Object editor, Object context) throws InterruptedException, RollbackException {
        return shape();
    }

    /** Adds the topic to the mind map, in the open transaction. */
    protected MMTopicShape shape() {
        if (!(diagram instanceof MMDiagram)) {
            throw new InvalidModelTypeException("Not a mind map.");
        }
        checkTransaction();
        MMTopicShape t = MMNotationFactory.eINSTANCE.createMMTopicShape();
        t.eSet(MMNotationPackage.Literals.MM_TOPIC_SHAPE__LABEL, name);
        ((MMDiagram) diagram).getOwnedElements().add(t);
        place(t);
        return t;
    }

    /** Beside the parent on the topic's side, below the parent's earlier children on that side. */
    protected void place(MMTopicShape t) {
        MMTopicShape p = (MMTopicShape) parent;
        t.setParentTopic(p);
        MMOrientationKind side = "left".equals(value) ? MMOrientationKind.LEFT : "right".equals(value) ? MMOrientationKind.RIGHT
                : p.getOrientation() == MMOrientationKind.LEFT ? MMOrientationKind.LEFT : MMOrientationKind.RIGHT;
        t.setOrientation(side);
        Bounds pb = p.getBounds();
        double y = pb.getY();
        for (MMTopicShape s : p.bSU()) {
            if (s != t && s.getOrientation() == side) {
                y = Math.max(y, s.getBounds().getY() + s.getBounds().getHeight() + GAP);
            }
        }
        double x = side == MMOrientationKind.LEFT ? pb.getX() - 4 * GAP - WIDTH : pb.getX() + pb.getWidth() + 4 * GAP;
        t.setBounds(DCFactory.eINSTANCE.createBounds(x, y, WIDTH, HEIGHT));
    }
}
