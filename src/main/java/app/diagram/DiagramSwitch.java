/*
 * Sends a notation element to the most specific creation hook that returns a value.
 */
package app.diagram;

import net.astah.notation.Diagram;
import net.astah.notation.Edge;
import net.astah.notation.Shape;

import org.eclipse.emf.ecore.EObject;

/**
 * Switch over notation elements. A diagram is a shape too, so its hook comes first; a hook
 * returning null passes the element on to the more general one.
 */
public abstract class DiagramSwitch<T> {

    public T doSwitch(EObject o) {
        T r = null;
        // For example, if createDiagram returns null for a Diagram, the diagram is tried as a
        // Shape next. An element of none of the three kinds gives null.
        if (o instanceof Diagram) r = createDiagram((Diagram) o);
        if (r == null && o instanceof Shape) r = createShape((Shape) o);
        if (r == null && o instanceof Edge) r = createEdge((Edge) o);
        return r;
    }

    public T createDiagram(Diagram diagram) { return null; }
    public T createShape(Shape shape) { return null; }
    public T createEdge(Edge edge) { return null; }
}
