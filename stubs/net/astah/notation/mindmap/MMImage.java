// Stand-in for the modelling tool's core: mind-map notation.
package net.astah.notation.mindmap;

public interface MMImage extends MMShape {
    default void setUri(String uri) {
        f$("source", uri);
    }
}
