// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

public interface MMTopicPresentation extends LabelPresentation {
    default ImagePresentation anC() {
        for (JomtPresentation p : children$()) {
            if (p instanceof ImagePresentation) {
                return (ImagePresentation) p;
            }
        }
        return null;
    }

    /** True when the sub-topics are hidden. */
    default boolean anu() {
        return b$("subTopicsHidden", false);
    }
}
