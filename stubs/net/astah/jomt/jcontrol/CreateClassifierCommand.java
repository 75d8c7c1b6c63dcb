// Stand-in for the modelling tool's core: puts a classifier (given, or new of the command's kind) on a diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;

public class CreateClassifierCommand extends BaseCommand {
    @Override
    protected void run() {
        checkTransaction();
        // A new classifier is named after its presentation's label when the command has no name.
        EObject m = element != null ? element
                : create(kind, home(), name != null || presentation == null ? name : (String) ((net.astah.dd.di.DiagramElement) presentation).f$("name"));
        Presentations.show(diagram, presentation, parent, m);
        created = m;
    }
}
