// Stand-in for the modelling tool's core: mind-map notation.
package net.astah.notation.mindmap;

/** bSR()/ih(b) read and set auto-resize. */
public interface MMShape extends MMDiagramElement, net.astah.notation.Shape {
    default boolean bSR() {
        return b$("autoResize", true);
    }

    default void ih(boolean b) {
        s$("autoResize", b);
    }
}
