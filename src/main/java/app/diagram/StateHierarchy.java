/*
 * Looks up a vertex's presentation and computes the drawn rectangles of states and regions from
 * it. getBounds maps a region to its owning state, reads that state's box, and slices the box when
 * there are several regions.
 */
package app.diagram;

import java.awt.geom.Rectangle2D;

import net.astah.jmodel.JomtPresentation;
import net.astah.jmodel.PresentationUtil;

import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.Vertex;

/**
 * Where states and their regions are drawn. A state's regions split its box into equal bands, top
 * to bottom in region order.
 */
public class StateHierarchy {

    /** The vertex's presentation, which holds its depth in the drawing order. */
    public static JomtPresentation getHierarchy(Vertex vertex) {
        // The cast throws when the vertex's presentation is not a JomtPresentation.
        return (JomtPresentation) PresentationUtil.getPresentation(vertex);
    }

    /**
     * The bounds of a state's presentation, or of a region's band in its state's box; an empty
     * rectangle when the state is not drawn or the region belongs to no state.
     */
    public static Rectangle2D getBounds(Namespace namespace) {
        // Any namespace that is neither a region nor a state makes this cast throw.
        State state = namespace instanceof Region ? ((Region) namespace).getState() : (State) namespace;
        Object presentation = state == null ? null : PresentationUtil.getPresentation(state);
        if (!(presentation instanceof JomtPresentation)) {
            return new Rectangle2D.Double();
        }
        Rectangle2D box = ((JomtPresentation) presentation).getBounds();
        // A state asks for its whole box. A region in a state with fewer than two regions also
        // gets the whole box.
        if (namespace == state || state.getRegions().size() < 2) {
            return box;
        }
        // For example, a box at y 10 with height 90 and three regions puts the second region
        // (index 1) at y 40, with height 30.
        double height = box.getHeight() / state.getRegions().size();
        return new Rectangle2D.Double(box.getX(), box.getY() + state.getRegions().indexOf(namespace) * height,
                box.getWidth(), height);
    }
}
