// Stand-in for the modelling tool's core: deletes model elements (and diagrams) from the project.
package net.astah.jomt.jcontrol;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Element;

public class DeleteFromModelCommand extends BaseCommand {
    {
        keepErrors = true;
    }

    public boolean aPR() {
        return isBadTransaction();
    }

    @Override
    protected void run() {
        checkTransaction();
        List<Element> elements = new ArrayList<>();
        for (Object o : targets) {
            if (o instanceof Element) {
                elements.add((Element) o);
            }
        }
        EntityEditNotifier.getInstance().notifyEntitiesDeleted(elements.toArray(new Element[0]));
        for (Object o : targets) {
            if (o instanceof Element) {
                ((Element) o).destroy();
            } else {
                EcoreUtil.delete((EObject) o, true);
            }
        }
    }
}
