// Stand-in for the modelling tool's core: puts a new choice pseudostate in a region.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.PseudostateKind;

public class CreateChoiceCommand extends CreatePseudoStateCommand {
    {
        pseudostateKind = PseudostateKind.CHOICE_LITERAL;
    }
}
