// Stand-in for the modelling tool's core: gathers generalization or containment links into one group with one alignment.
package net.astah.jomt.jcontrol;

import net.astah.dd.di.DiagramElement;
import net.astah.dd.di.impl.Model;
import net.astah.jmodel.ContainmentGroupPresentation;
import net.astah.jmodel.ContainmentPresentation;
import net.astah.jmodel.GeneralizationGroupPresentation;
import net.astah.jmodel.Presentation;

public class SharedStyleCommand extends BaseCommand {
    @Override
    protected void run() {
        checkTransaction();
        if (targets.isEmpty()) {
            return;
        }
        Presentation first = (Presentation) targets.get(0);
        Presentation group = first.getParentPresentation();
        if (group == null) {
            group = first instanceof ContainmentPresentation ? Model.create(ContainmentGroupPresentation.class)
                    : Model.create(GeneralizationGroupPresentation.class);
            ((DiagramElement) (diagram != null ? diagram : first.diagram$())).getOwnedElements().add(group);
        }
        group.s$("alignment", value);
        for (Object p : targets) {
            ((Presentation) p).f$("parent", group);
        }
    }
}
