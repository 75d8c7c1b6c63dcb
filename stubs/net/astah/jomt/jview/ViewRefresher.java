// Stand-in for the modelling tool's core: told when the views refresh.
package net.astah.jomt.jview;

public interface ViewRefresher {
    void refreshDiagramView();

    void refreshProjectView();

    void refreshDiagramLayout();
}
