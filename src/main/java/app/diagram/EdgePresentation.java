/*
 * Exposes a diagram edge through the ILinkPresentation API. Both ends are mapped back to
 * presentations through the shared ElementCache, and the polyline is computed by BoundsResolver.
 * Writing points replaces the edge's source point, target point and bendpoints through one
 * compound command on the edge's editing domain. The methods without "All" in their names simply
 * forward to the All variants.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.astah.golf.control.CommandExecutor;
import net.astah.notation.Edge;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

public abstract class EdgePresentation extends PresentationElement<Edge>
    implements ILinkPresentation {

    public EdgePresentation(Edge edge) {
        super(edge);
    }

    public IPresentation getSourceEnd() {
        return ElementCache.getInstance().presentationOf(diagramElement.getSourceElement());
    }

    public IPresentation getTargetEnd() {
        return ElementCache.getInstance().presentationOf(diagramElement.getTargetElement());
    }

    /**
     * Returns null when the resolved end is null or is not a node presentation; getSourceEnd
     * returns the end whatever its kind.
     */
    public INodePresentation getSource() {
        IPresentation end = getSourceEnd();
        return end instanceof INodePresentation ? (INodePresentation) end : null;
    }

    @Override
    public INodePresentation getTarget() {
        IPresentation end = getTargetEnd();
        return end instanceof INodePresentation ? (INodePresentation) end : null;
    }

    @Override
    public Point2D[] getPoints() {
        return getAllPoints();
    }

    public Point2D[] getAllPoints() {
        // The edge origin is resolved first because getPoints is given it as the reference
        // position; each resulting point is then copied into a Point2D.Double in the same order.
        BoundsResolver resolver = new BoundsResolver();
        net.astah.dd.dc.Point position = resolver.getOrigin(diagramElement);
        List<net.astah.dd.dc.Point> points = resolver.getPoints(diagramElement, position);
        Point2D[] polylinePoints = new Point2D[points.size()];
        for (int index = 0; index < polylinePoints.length; index++) {
            net.astah.dd.dc.Point point = points.get(index);
            polylinePoints[index] = new Point2D.Double(point.getX(), point.getY());
        }
        return polylinePoints;
    }

    public void setPoints(Point2D[] points) throws InvalidEditingException {
        setAllPoints(points);
    }

    public void setAllPoints(Point2D[] points) throws InvalidEditingException {
        // Requires a non-null array of at least two points: the first becomes the source point,
        // the last the target point, and everything between becomes bendpoints. For example, five
        // points give start p0, end p4 and bends p1 to p3, while exactly two points give an empty
        // bend list.
        ModelUtils.checkParameter((points != null && points.length >= 2), "points");

        net.astah.dd.dc.Point start = PointConverter.toPoint(points[0]);
        net.astah.dd.dc.Point last = PointConverter.toPoint(points[points.length - 1]);

        List<net.astah.dd.dc.Point> bends = (points.length <= 2)
            ? Collections.<net.astah.dd.dc.Point>emptyList()
            : PointConverter.toPoints(Arrays.asList(points).subList(1, points.length - 1));

        EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(diagramElement);
        ModelUtils.checkState(domain != null, "invalidParent", "Parent is invalid.");

        // The three changes are appended to one CompoundCommand and handed to the executor in a
        // single call; if it reports failure, the caller gets InvalidEditingException.
        final CompoundCommand command = new CompoundCommand();
        command.append(CommandFactory.createSetCommand(domain, null, diagramElement,
            PropertyCommandFactory.SOURCE_POINT, start));
        command.append(CommandFactory.createSetCommand(domain, null, diagramElement,
            PropertyCommandFactory.TARGET_POINT, last));
        command.append(CommandFactory.createBendpointsCommand(domain, null, diagramElement, bends));

        if (!CommandExecutor.execute(domain, command)) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
    }
}
