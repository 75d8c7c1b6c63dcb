// Stand-in for the modelling tool's core: takes presentations off their diagram (the model stays).
package net.astah.jomt.jcontrol;

import java.util.ArrayList;
import java.util.List;
import net.astah.jmodel.Presentation;

public class DeleteFromDgmCommand extends BaseCommand {
    {
        keepErrors = true;
    }

    @Override
    protected void run() {
        checkTransaction();
        List<Presentation> gone = new ArrayList<>();
        for (Object o : targets) {
            if (o instanceof Presentation) {
                gone.add((Presentation) o);
            }
        }
        EntityEditNotifier.getInstance().notifyPresentationsDeleted(gone.toArray(new Presentation[0]));
        for (Object o : targets) {
            Presentations.hide(o);
        }
    }
}
