/*
 * Holds the single shared DiagramSupport and the project document attached to it.
 */
package app.diagram;

import net.astah.jmodel.ProjectDocument;

/**
 * Keeps the project document that the diagram API works on, from opening it until resetState.
 */
public class DiagramSupport {

    private static final DiagramSupport instance = new DiagramSupport();

    private ProjectDocument project;

    public static DiagramSupport getInstance() {
        return instance;
    }

    public void attach(ProjectDocument project) {
        // Attaching replaces any earlier project.
        this.project = project;
    }

    public void reset() {
        // After reset, nothing is attached until attach is called again.
        project = null;
    }
}
