// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

/** A text box: its name is its text. */
public interface TextPresentation extends RectPresentation {
    @Override
    default String getName() {
        return getText();
    }

    @Override
    default void setName(String name) {
        setText(name);
    }
}
