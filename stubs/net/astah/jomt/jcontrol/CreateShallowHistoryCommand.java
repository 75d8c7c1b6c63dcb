// Stand-in for the modelling tool's core: puts a new shallow_history pseudostate in a region.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.PseudostateKind;

public class CreateShallowHistoryCommand extends CreatePseudoStateCommand {
    {
        pseudostateKind = PseudostateKind.SHALLOW_HISTORY_LITERAL;
    }
}
