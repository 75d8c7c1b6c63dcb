// Stand-in for the modelling tool's core: the tool's project views as the API reaches them (no window).
package net.astah.jomt.jview;

import org.eclipse.emf.ecore.EModelElement;

public class ProjectViewAccessor {
    private final DiagramView diagramView = new DiagramView();
    private EModelElement shownProperties;

    public DiagramView getDiagramView() {
        return diagramView;
    }

    /** Shows the element in the property view. */
    public void showProperties(EModelElement element) {
        shownProperties = element;
    }

    /** The element the property view shows. */
    public EModelElement getShownProperties() {
        return shownProperties;
    }
}
