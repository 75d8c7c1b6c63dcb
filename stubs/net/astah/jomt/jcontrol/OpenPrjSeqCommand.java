// Stand-in for the modelling tool's core: opens a project file as the current project.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.DefaultDocument;
import net.astah.jmodel.ProjectHolder;
import net.astah.jmodel.ProjectHolderManager;
import net.astah.jomt.jutil.ProjectLockManager;

public class OpenPrjSeqCommand extends BaseCommand {
    private String filePath;
    private boolean notifyReadOnly;
    private boolean forceOpenLocked;

    public void setFilePath(String path) {
        filePath = path;
    }

    public void setNotifyReadOnly(boolean b) {
        notifyReadOnly = b;
    }

    public void setForceOpenLocked(boolean b) {
        forceOpenLocked = b;
    }

    @Override
    protected void run() {
        ProjectHolderManager m = ProjectHolderManager.getInstance();
        boolean locked = ProjectLockManager.getInstance().lock(filePath, notifyReadOnly) != 0;
        if (locked && !forceOpenLocked) {
            return;
        }
        if (m.getCurrentHolder() != null) {
            ClosePrjCommand close = new ClosePrjCommand();
            close.setProjectHolder(m.getCurrentHolder());
            close.execute();
        }
        ProjectHolder h = new ProjectHolder(new DefaultDocument());
        try {
            h.document.open(filePath);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        h.setReadOnly(locked);
        m.addHolder(h);
        h.activate();
    }
}
