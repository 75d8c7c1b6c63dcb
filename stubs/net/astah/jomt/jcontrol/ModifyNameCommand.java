// Stand-in for the modelling tool's core: renames a model element (a note's comment: its body), or a presentation that has its own label.
package net.astah.jomt.jcontrol;

import net.astah.dd.di.DiagramElement;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;

public class ModifyNameCommand extends BaseCommand {
    @Override
    protected void run() {
        checkTransaction();
        if (element instanceof NamedElement) {
            EntityEditNotifier.getInstance().notifyEntityRenamed((Element) element, name);
            ((NamedElement) element).setName(name);
        } else if (element instanceof org.eclipse.uml2.uml.Comment) {
            ((org.eclipse.uml2.uml.Comment) element).setBody(name);
        } else if (presentation instanceof DiagramElement) {
            ((DiagramElement) presentation).setName(name);
        }
    }
}
