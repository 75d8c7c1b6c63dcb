// Stand-in for the modelling tool's core: the project and its holders.
package net.astah.jmodel;

public class ProjectEditorManager {
    private static final ProjectEditorManager INSTANCE = new ProjectEditorManager();

    public static ProjectEditorManager getInstance() {
        return INSTANCE;
    }

    /** The current project's editor, or null without a project. */
    public ProjectEditor getCurrentEditor() {
        return ProjectHolderManager.getInstance().getCurrentEditor();
    }
}
