// Stand-in for the modelling tool's core: the project and its holders.
package net.astah.jmodel;

/** Access to a project through its model. */
public class ProjectHandle {
    public final ProjectDocument model;

    public ProjectHandle(ProjectDocument model) {
        this.model = model;
    }
}
