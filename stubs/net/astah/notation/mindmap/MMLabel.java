// Stand-in for the modelling tool's core: mind-map notation.
package net.astah.notation.mindmap;

public interface MMLabel extends MMShape {
    default String getText() {
        return (String) f$("text");
    }
}
