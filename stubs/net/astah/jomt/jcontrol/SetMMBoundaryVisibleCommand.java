// Stand-in for the modelling tool's core: shows or hides the boundary around a topic.
package net.astah.jomt.jcontrol;

import app.diagram.InvalidModelTypeException;
import net.astah.dd.di.impl.Model;
import net.astah.notation.mindmap.MMBoundaryShape;
import net.astah.notation.mindmap.MMTopicShape;

public class SetMMBoundaryVisibleCommand extends BaseCommand {
    public void applyBoundaryVisibility(Object context, MMTopicShape topic, boolean visible, boolean withChildren) {
        if (topic.diagram$() == null) {
            throw new InvalidModelTypeException("The topic is on no mind map.");
        }
        checkTransaction();
        MMBoundaryShape b = null;
        for (Object o : topic.diagram$().getOwnedElements()) {
            if (o instanceof MMBoundaryShape && ((MMBoundaryShape) o).aRs() == topic) {
                b = (MMBoundaryShape) o;
            }
        }
        if (visible && b == null) {
            b = Model.create(MMBoundaryShape.class);
            b.f$("parent", topic);
            topic.diagram$().getOwnedElements().add(b);
        } else if (!visible && b != null) {
            Presentations.hide(b);
        }
    }
}
