// Stand-in for the modelling tool's core: moves topics under a new parent, to a place among its children and a side.
package net.astah.jomt.jcontrol;

import net.astah.notation.mindmap.MMOrientationKind;
import net.astah.notation.mindmap.MMTopicShape;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.emf.common.util.EList;

public class MoveMMtopicCommand extends BaseCommand {
    private int index = -1;
    private boolean left;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public void setNewParent(Object topic) {
        parent = topic;
    }

    @Override
    protected void run() {
        checkTransaction();
        for (Object o : targets) {
            MMTopicShape t = (MMTopicShape) o;
            t.setParentTopic((MMTopicShape) parent);
            t.setOrientation(left ? MMOrientationKind.LEFT : MMOrientationKind.RIGHT);
            List<MMTopicShape> siblings = new ArrayList<>(((MMTopicShape) parent).bSU());
            siblings.remove(t);
            if (index >= 0 && index < siblings.size() && t.eContainer() == siblings.get(index).eContainer()) {
                EList<net.astah.dd.di.DiagramElement> owned = t.diagram$().getOwnedElements();
                int at = owned.indexOf(siblings.get(index));
                owned.move(owned.indexOf(t) < at ? at - 1 : at, t);
            }
        }
    }
}
