// Stand-in for the modelling tool's core: puts a new join pseudostate in a region.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.PseudostateKind;

public class CreateJoinCommand extends CreatePseudoStateCommand {
    {
        pseudostateKind = PseudostateKind.JOIN_LITERAL;
    }
}
