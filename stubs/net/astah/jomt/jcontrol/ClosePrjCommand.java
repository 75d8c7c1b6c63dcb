// Stand-in for the modelling tool's core: closes a project.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.ProjectHolder;
import net.astah.jmodel.ProjectHolderManager;
import net.astah.jomt.jutil.ProjectLockManager;

public class ClosePrjCommand extends BaseCommand {
    private ProjectHolder projectHolder;

    public void setProjectHolder(ProjectHolder holder) {
        projectHolder = holder;
    }

    @Override
    protected void run() {
        if (projectHolder != null) {
            projectHolder.document.closeDocument();
            ProjectLockManager.getInstance().releaseLock();
            ProjectHolderManager.getInstance().removeHolder(projectHolder);
        }
    }
}
