// Stand-in for the modelling tool's core: the project and its holders.
package net.astah.jmodel;

/** The editor of a project; it edits in the project's editing context. */
public class ProjectEditor {
    public final EditingContext editingContext;

    public ProjectEditor(EditingContext editingContext) {
        this.editingContext = editingContext;
    }
}
