// Stand-in for the modelling tool's core: saves the current project to its file; 0 saved, 1 not written, 2 no project.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.ProjectHolder;

public class SavePrjSeqCommand extends BaseCommand {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    @Override
    protected void run() {
        ProjectHolder h = holder();
        if (h == null) {
            resultCode = 2;
            return;
        }
        try {
            h.document.save();
            h.document.setModified(false);
            resultCode = 0;
        } catch (Exception e) {
            resultCode = 1;
        }
    }
}
