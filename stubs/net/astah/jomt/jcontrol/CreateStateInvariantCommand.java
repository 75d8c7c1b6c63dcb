// Stand-in for the modelling tool's core: puts a new state invariant on a lifeline.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateStateInvariantCommand extends CreateCombinedFragmentCommand {
    {
        kind = UMLPackage.Literals.STATE_INVARIANT;
    }
}
