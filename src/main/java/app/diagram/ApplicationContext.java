package app.diagram;

import net.astah.jmodel.ProjectHolderManager;

/** The running tool's projects, held by its holder manager. */
public class ApplicationContext {
    /** ProjectAccessorImpl points it at the holder manager again when it creates or opens a project. */
    public static ProjectHolderManager holderManager = ProjectHolderManager.getInstance();
}
