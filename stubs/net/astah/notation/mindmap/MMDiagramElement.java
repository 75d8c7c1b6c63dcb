// Stand-in for the modelling tool's core: mind-map notation.
package net.astah.notation.mindmap;

public interface MMDiagramElement extends net.astah.notation.DiagramElement {
}
