// Stand-in for the modelling tool's core: deletes a state's region by its index.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.State;

public class DeleteRegionCommand extends BaseCommand {
    private int index;

    public void setRegionIndex(String index) {
        this.index = Integer.parseInt(index);
    }

    @Override
    protected void run() {
        checkTransaction();
        ((State) owner).getRegions().get(index).destroy();
    }
}
