// Stand-in for the modelling tool's core: the project's transaction roles.
package net.astah.jmodel;

/** The current project: itv its session, modelDomain and model its model. */
public class R {
    public final s itv;
    public final net.astah.golf.model.ModelDomain modelDomain;
    public final net.astah.golf.model.ProjectModel model;

    public R(ProjectDocument p) {
        itv = p;
        modelDomain = p;
        model = p;
    }
}
