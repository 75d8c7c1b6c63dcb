// Stand-in for the modelling tool's core: puts a new deep_history pseudostate in a region.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.PseudostateKind;

public class CreateDeepHistoryCommand extends CreatePseudoStateCommand {
    {
        pseudostateKind = PseudostateKind.DEEP_HISTORY_LITERAL;
    }
}
