// Stand-in for the modelling tool's core: puts a new junction pseudostate in a region.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.PseudostateKind;

public class CreateJunctionCommand extends CreatePseudoStateCommand {
    {
        pseudostateKind = PseudostateKind.JUNCTION_LITERAL;
    }
}
