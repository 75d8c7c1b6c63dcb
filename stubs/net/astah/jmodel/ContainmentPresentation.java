// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

public interface ContainmentPresentation extends BinaryRelationPresentation {
    /** The group the containment is bundled in, or null; NA() tells whether there is one. */
    default ContainmentGroupPresentation NB() {
        return getParentPresentation() instanceof ContainmentGroupPresentation
                ? (ContainmentGroupPresentation) getParentPresentation() : null;
    }

    default boolean NA() {
        return NB() != null;
    }
}
