// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

public interface FramePresentation extends LabelPresentation, PresentationContainer {
    /** The heading's kind prefix, e.g. "sd " on a sequence diagram. */
    default String Oq() {
        String k = apa() == null ? "" : apa().getDiagramKind();
        return k.isEmpty() ? "" : k + " ";
    }
}
