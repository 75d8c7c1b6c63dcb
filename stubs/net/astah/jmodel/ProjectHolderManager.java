// Stand-in for the modelling tool's core: the project and its holders.
package net.astah.jmodel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * The open projects and the current one (see ProjectHolder for the project API). The getters
 * other than getCurrentHolder() reach the current project in the roles callers name; each is
 * null without a project.
 */
public class ProjectHolderManager {
    private static final ProjectHolderManager INSTANCE = new ProjectHolderManager();

    private final List<ProjectHolder> holders = new ArrayList<ProjectHolder>();
    ProjectHolder current;
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public static ProjectHolderManager getInstance() {
        return INSTANCE;
    }

    public ProjectHolder getCurrentHolder() {
        return current;
    }

    /** Adds the holder and makes it current; "isLoadedPrj" goes from false to true. */
    public void addHolder(ProjectHolder holder) {
        holders.add(holder);
        current = holder;
        changes.firePropertyChange("isLoadedPrj", false, true);
    }

    /** Removes the holder; without projects left "isLoadedPrj" goes from true to false. */
    public void removeHolder(ProjectHolder holder) {
        holders.remove(holder);
        if (current == holder) {
            current = holders.isEmpty() ? null : holders.get(holders.size() - 1);
        }
        if (holders.isEmpty()) {
            changes.firePropertyChange("isLoadedPrj", true, false);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    public R getProject() {
        return current == null ? null : new R(current.document);
    }

    public R aqa() {
        return getProject();
    }

    public ProjectHolder getSession() {
        return current;
    }

    public ProjectHolder getProjectHolder() {
        return current;
    }

    public ProjectHolder getContext() {
        return current;
    }

    public ProjectHolder getProjectAccessor() {
        return current;
    }

    public ProjectHandle getCurrentProject() {
        return current;
    }

    public ProjectEditor getCurrentEditor() {
        return current == null ? null : current.editor;
    }
}
