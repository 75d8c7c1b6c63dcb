// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

public interface SequenceMessageEndPresentation extends RectPresentation {
    /** The message presentation that ends here, or null. */
    default Presentation aqy() {
        return getLinkPresentations().isEmpty() ? null : getLinkPresentations().get(0);
    }
}
