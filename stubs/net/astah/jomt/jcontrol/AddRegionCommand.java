// Stand-in for the modelling tool's core: adds a region to a state.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.State;

public class AddRegionCommand extends BaseCommand {
    @Override
    protected void run() {
        checkTransaction();
        ((State) owner).createRegion(null);
    }
}
