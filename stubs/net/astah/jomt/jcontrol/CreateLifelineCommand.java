// Stand-in for the modelling tool's core: puts a new lifeline on a sequence diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateLifelineCommand extends BaseCommand {
    @Override
    protected void run() {
        checkTransaction();
        org.eclipse.uml2.uml.Interaction interaction = Presentations.interactionOf(diagram);
        org.eclipse.uml2.uml.Lifeline lifeline = create(UMLPackage.Literals.LIFELINE, interaction, name);
        // a lifeline represents a part of the interaction, which carries its name and type
        lifeline.setRepresents(interaction.createOwnedAttribute(name, null));
        Presentations.show(diagram, presentation, null, lifeline);
    }
}
