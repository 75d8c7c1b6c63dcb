// Stand-in for the modelling tool's core: mind-map notation.
package net.astah.notation.mindmap;

/** aRt() is the parent topic the branch starts at. */
public interface MMBranchEdge extends MMEdge {
    default MMTopicShape aRt() {
        return (MMTopicShape) getSourceElement();
    }
}
