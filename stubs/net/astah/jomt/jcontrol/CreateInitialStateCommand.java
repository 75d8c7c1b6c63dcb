// Stand-in for the modelling tool's core: puts a new initial pseudostate in a region.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.PseudostateKind;

public class CreateInitialStateCommand extends CreatePseudoStateCommand {
    {
        pseudostateKind = PseudostateKind.INITIAL_LITERAL;
    }
}
