// Stand-in for the modelling tool's core: mind-map notation.
package net.astah.notation.mindmap;

public interface MindmapConstants {
    String FACET_ID = "mindmap";
}
