// Stand-in for the modelling tool's core: puts a new lifeline on a sequence diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateLifelineCommand extends BaseCommand {
    @Override
    protected void run() {
        checkTransaction();
        Presentations.show(diagram, presentation, null,
                create(UMLPackage.Literals.LIFELINE, Presentations.interactionOf(diagram), name));
    }
}
