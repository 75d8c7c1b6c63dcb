// Stand-in for the modelling tool's core: puts a new pseudostate of the command's kind in a region.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.PseudostateKind;
import org.eclipse.uml2.uml.UMLPackage;

public class CreatePseudoStateCommand extends CreateStateCommand {
    protected PseudostateKind pseudostateKind = PseudostateKind.INITIAL_LITERAL;

    {
        kind = UMLPackage.Literals.PSEUDOSTATE;
    }

    /** Runs in the given session. */
    public void x(Object session) {
        execute();
    }

    public Pseudostate aQY() {
        return (Pseudostate) created;
    }

    @Override
    protected void run() {
        super.run();
        ((Pseudostate) created).setKind(pseudostateKind);
    }
}
