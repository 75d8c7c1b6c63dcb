// Stand-in for the modelling tool's core: puts a classifier (given, or new of the command's kind) on a diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;

public class CreateClassifierCommand extends BaseCommand {
    @Override
    protected void run() {
        checkTransaction();
        EObject m = element != null ? element : create(kind, home(), name);
        Presentations.show(diagram, presentation, parent, m);
        created = m;
    }
}
