// Stand-in for the modelling tool's core: ends a lifeline with a destruction occurrence.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.UMLPackage;

public class CreateTerminationCommand extends CreateCombinedFragmentCommand {
    {
        kind = UMLPackage.Literals.DESTRUCTION_OCCURRENCE_SPECIFICATION;
    }

    /** The lifeline presentation to end. */
    @Override
    public void g(Object lifeline) {
        targets.add(lifeline);
    }
}
