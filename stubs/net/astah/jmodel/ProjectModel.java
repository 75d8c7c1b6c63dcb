// Stand-in for the modelling tool's core: the project and its holders.
package net.astah.jmodel;

/** The current project as its model, its transaction session and its editing context. */
public interface ProjectModel extends net.astah.golf.model.ProjectModel, net.astah.golf.model.ModelDomain, JmodelProject,
        EditingContext, C {
}
