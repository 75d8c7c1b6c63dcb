/*
 * Exposes a standalone line graphic through the ILinkPresentation API, although it has no model
 * ends: all four end accessors return null. Reading and writing points works only when the shape's
 * graphic is a Line, using its start and end. Any other graphic makes both getAllPoints and
 * setAllPoints throw UnsupportedOperationException. Writes go through SetCommands on the diagram's
 * editing domain.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Point2D;
import java.util.Map;

import net.astah.dd.dg.DGPackage;
import net.astah.dd.dg.GraphicalElement;
import net.astah.dd.dg.Line;
import net.astah.golf.control.CommandExecutor;
import net.astah.notation.GraphicalShape;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

public class LinePresentation2 extends PresentationElement<GraphicalShape> implements ILinkPresentation {
    protected static final Map<String, PropertyType> TYPE_MAP = buildTypeMap();

    public LinePresentation2(GraphicalShape shape) {
        super(shape);
    }

    @Override
    protected Map<String, PropertyType> getPropertyMap() {
        return TYPE_MAP;
    }

    /**
     * Starts from the shared line properties and adds the arrow endpoints property under the
     * "line.arrow.type" key; the map is built once into TYPE_MAP when the class loads.
     */
    static Map<String, PropertyType> buildTypeMap() {
        return PropertyType.builder()
            .putAll(LineProperties.lineProperties)
            .put("line.arrow.type", LineProperties.LineEndpointsProperty.lineEndpointsProperty)
            .build();
    }

    /**
     * {@inheritDoc}
     */
    public IPresentation getSourceEnd() {
        // Always null: this presentation keeps no link to end elements, and the same holds for the
        // other three end accessors.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public IPresentation getTargetEnd() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public INodePresentation getSource() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public INodePresentation getTarget() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Point2D[] getPoints() {
        return getAllPoints();
    }

    /**
     * {@inheritDoc}
     */
    public void setPoints(Point2D[] points) throws InvalidEditingException {
        setAllPoints(points);
    }

    public Point2D[] getAllPoints() {
        final GraphicalElement element = diagramElement.getGraphic();
        if(!(element instanceof Line)) {
            throw new UnsupportedOperationException("Polylineは未実装です");
        }

        // The result always has exactly two points, start then end, matching a Line graphic.
        final Point2D[] polylinePoints = new Point2D[2];

        final net.astah.dd.dc.Point start = ((Line) element).getStart();
        final net.astah.dd.dc.Point last = ((Line) element).getEnd();

        polylinePoints[0] = new Point2D.Double(start.getX(), start.getY());
        polylinePoints[1] = new Point2D.Double(last.getX(), last.getY());

        return polylinePoints;
    }

    public void setAllPoints(Point2D[] points) throws InvalidEditingException {
        // At least two points are required, but only the first two are used: a three-point array
        // sets start p0 and end p1 and ignores p2.
        ModelUtils.checkParameter((points != null && points.length >= 2), "points");

        // The editing domain is looked up from the owning diagram's model, so getDiagram must
        // return a DiagramWrapper whose model belongs to a domain; otherwise the cast throws
        // ClassCastException or the state check below rejects it.
        final EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(((DiagramWrapper) getDiagram()).getDiagramModel());

        ModelUtils.checkState(domain != null, "invalidParent", "Parent is invalid.");

        final CompoundCommand command = new CompoundCommand();
        final GraphicalElement element = diagramElement.getGraphic();

        // This type check runs after the domain check, so a diagram without a domain reports the
        // invalid-parent error even for a graphic that is not a Line.
        if(!(element instanceof Line)) {
            throw new UnsupportedOperationException("Polylineは未実装です");
        }

        final net.astah.dd.dc.Point start = PointConverter.toPoint(points[0]);
        final net.astah.dd.dc.Point last = PointConverter.toPoint(points[1]);

        // Start and end are set as two commands in one compound command, so they reach the
        // executor together; a failed execution becomes InvalidEditingException.
        command.append(SetCommand.create(domain, element, DGPackage.Literals.LINE__START, start));
        command.append(SetCommand.create(domain, element, DGPackage.Literals.LINE__END, last));
        if (!CommandExecutor.execute(domain, command)) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
    }
}
