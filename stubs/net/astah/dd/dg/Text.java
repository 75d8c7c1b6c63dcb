// Stand-in for the modelling tool's core: diagram graphics.
package net.astah.dd.dg;

public interface Text extends GraphicalElement {
    default String getContent() {
        return (String) f$("text");
    }
}
