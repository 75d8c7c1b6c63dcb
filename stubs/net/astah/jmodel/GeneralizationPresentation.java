// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

public interface GeneralizationPresentation extends BinaryRelationPresentation {
    /** The group the generalization is bundled in, or null; NA() tells whether there is one. */
    default GeneralizationGroupPresentation Ov() {
        return getParentPresentation() instanceof GeneralizationGroupPresentation
                ? (GeneralizationGroupPresentation) getParentPresentation() : null;
    }

    default boolean NA() {
        return Ov() != null;
    }
}
