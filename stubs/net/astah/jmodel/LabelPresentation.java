// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

public interface LabelPresentation extends RectPresentation {
    default void setLabel(String label) {
        f$("name", label);
    }
}
