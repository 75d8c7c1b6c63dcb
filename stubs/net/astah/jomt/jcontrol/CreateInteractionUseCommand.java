// Stand-in for the modelling tool's core: puts a new interaction use over the covered lifelines.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateInteractionUseCommand extends CreateCombinedFragmentCommand {
    {
        kind = UMLPackage.Literals.INTERACTION_USE;
    }
}
