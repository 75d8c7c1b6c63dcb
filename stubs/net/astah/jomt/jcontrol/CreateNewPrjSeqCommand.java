// Stand-in for the modelling tool's core: makes a new project (empty, or read from a template) the current one.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.DefaultDocument;
import net.astah.jmodel.ProjectHolder;
import net.astah.jmodel.ProjectHolderManager;

public class CreateNewPrjSeqCommand extends BaseCommand {
    private String templateFile;
    private boolean useTemplate;

    public void setTemplateFile(String file) {
        templateFile = file;
    }

    public void setUseTemplate(boolean b) {
        useTemplate = b;
    }

    public void setTestMode(boolean b) {
    }

    public void setNotifyListeners(boolean b) {
    }

    @Override
    protected void run() {
        ProjectHolderManager m = ProjectHolderManager.getInstance();
        if (m.getCurrentHolder() != null) {
            ClosePrjCommand close = new ClosePrjCommand();
            close.setProjectHolder(m.getCurrentHolder());
            close.execute();
        }
        ProjectHolder h = new ProjectHolder(new DefaultDocument());
        if (useTemplate && templateFile != null) {
            try {
                h.document.open(templateFile);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        m.addHolder(h);
        h.activate();
        h.document.setModified(false);
    }
}
