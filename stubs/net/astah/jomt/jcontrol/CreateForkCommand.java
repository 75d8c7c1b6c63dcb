// Stand-in for the modelling tool's core: puts a new fork pseudostate in a region.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.PseudostateKind;

public class CreateForkCommand extends CreatePseudoStateCommand {
    {
        pseudostateKind = PseudostateKind.FORK_LITERAL;
    }
}
