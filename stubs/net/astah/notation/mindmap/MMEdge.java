// Stand-in for the modelling tool's core: mind-map notation.
package net.astah.notation.mindmap;

import org.eclipse.emf.common.util.EList;

/** bRc() are the edge's owned elements (its labels). */
public interface MMEdge extends MMDiagramElement, net.astah.notation.Edge {
    default EList<net.astah.dd.di.DiagramElement> bRc() {
        return getOwnedElements();
    }
}
