// Stand-in for the modelling tool's core: mind-map notation.
package net.astah.notation.mindmap;

/** aRs() is the topic the boundary belongs to. */
public interface MMBoundaryShape extends MMShape {
    default MMTopicShape aRs() {
        return (MMTopicShape) f$("parent");
    }
}
