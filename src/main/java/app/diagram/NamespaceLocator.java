/*
 * Finds the UML namespace that a point on a state machine diagram falls into, for placing a new
 * element there. The search starts at a parent state or at the machine's top region. It then
 * repeatedly descends into the first drawn state under the point, using at() to pick one of that
 * state's regions when the point lies below the state's header.
 */
package app.diagram;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import net.astah.jmodel.StatePresentation;
import net.astah.jmodel.UMLStateChartDiagram;

import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Vertex;

/**
 * The namespace of a state machine diagram at a point: the innermost drawn state whose box holds the
 * point (or, in a state with regions, the region whose band holds it below the state's header, which
 * belongs to the state itself), else the state
 * machine's top region.
 */
public class NamespaceLocator {

    /**
     * Searches the whole diagram, starting at the top and descending as deep as the point allows.
     */
    public static Namespace locateNamespace(UMLStateChartDiagram diagram, Point2D point) {
        return locateNamespace(diagram, point, null, true);
    }

    /**
     * Starts at the parent's state when one is given (else at the top region) and, when
     * {@code nested}, goes down into the states under the point.
     */
    public static Namespace locateNamespace(UMLStateChartDiagram diagram, Point2D point, StatePresentation parent,
            boolean nested) {
        StateMachine machine = diagram.getStateMachine();
        // A machine without regions yields the machine itself; vertices() returns nothing for it,
        // so the loop below ends at once.
        Namespace namespace = parent != null ? at((State) parent.getModel(), point)
                : machine.getRegions().isEmpty() ? machine : machine.getRegions().get(0);
        boolean deeper = nested;
        // Each pass moves one level down and restarts on the new namespace's vertices. When drawn
        // states overlap, the first state in list order wins.
        while (deeper) {
            deeper = false;
            for (Vertex vertex : vertices(namespace)) {
                if (vertex instanceof State && StateHierarchy.getBounds((State) vertex).contains(point)) {
                    namespace = at((State) vertex, point);
                    deeper = true;
                    break;
                }
            }
        }
        return namespace;
    }

    private static Namespace at(State state, Point2D point) {
        net.astah.jmodel.Presentation p = StateHierarchy.getHierarchy(state);
        // A point in the header band, or a state without a hierarchy presentation, yields the
        // state itself; so does a point below the header that lies in none of its regions.
        if (p != null && point.getY() >= StateHierarchy.getBounds(state).getY() + p.getHeaderSize()) {
            for (Region region : state.getRegions()) {
                if (StateHierarchy.getBounds(region).contains(point)) {
                    return region;
                }
            }
        }
        return state;
    }

    /**
     * A state contributes the subvertices of all its regions in region order; any other namespace,
     * such as the machine, gives an empty list.
     */
    private static List<Vertex> vertices(Namespace namespace) {
        List<Vertex> vertices = new ArrayList<>();
        if (namespace instanceof Region) {
            vertices.addAll(((Region) namespace).getSubvertices());
        } else if (namespace instanceof State) {
            ((State) namespace).getRegions().forEach(r -> vertices.addAll(r.getSubvertices()));
        }
        return vertices;
    }
}
