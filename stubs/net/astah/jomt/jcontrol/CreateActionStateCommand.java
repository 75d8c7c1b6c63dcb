// Stand-in for the modelling tool's core: puts a new activity node (opaque action) on an activity diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.OpaqueAction;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateActionStateCommand extends CreateActivityNodeCommand {
    {
        kind = UMLPackage.Literals.OPAQUE_ACTION;
    }

    /** An opaque action shows its name as its body. */
    @Override
    protected void run() {
        super.run();
        if (name != null) {
            ((OpaqueAction) created).getBodies().add(name);
        }
    }
}
