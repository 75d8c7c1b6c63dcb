/*
 * Turns mind-map diagram elements into API wrappers. createEntity rejects anything that is not a
 * DiagramElement and passes the rest to the inherited doSwitch. The three create methods wrap only
 * the mind-map subtypes of shape, edge and diagram.
 */
package app.diagram;

import com.fenralia.jude.api.imp.EntityFactory;

import net.astah.dd.di.DiagramElement;
import net.astah.notation.Diagram;
import net.astah.notation.Edge;
import net.astah.notation.Shape;
import net.astah.notation.mindmap.MMDiagram;
import net.astah.notation.mindmap.MMEdge;
import net.astah.notation.mindmap.MMShape;

import org.eclipse.emf.ecore.EObject;

public class MindMapEntityFactory extends DiagramSwitch<Object> implements EntityFactory {

	/**
	 * Returned as the entity type; it is lower than the 1000 used by the presentation and project
	 * factories.
	 */
	public static final int priority = 900;

    @Override
    public int getEntityType() {
        return priority;
    }

    @Override
    public Object createEntity(EObject model) {

        if (!(model instanceof DiagramElement)) {
            return null;
        }

        return doSwitch(model);

    }

    /**
     * A shape, edge or diagram that is not the mind-map kind gets null from these methods, meaning
     * no entity is made.
     */
    public Object createShape(Shape m) {
        if (m instanceof MMShape) {
            return new MindMapShapeWrapper(m);
        }
        return null;
    }

    public Object createEdge(Edge m) {
        if (m instanceof MMEdge) {
            return new MindMapEdgeWrapper(m);
        }
        return null;
    }

    public Object createDiagram(Diagram m) {
        if (m instanceof MMDiagram) {
            return new MindMapDiagramAdapter(m);
        }
        return null;
    }

}
