/*
 * Adapts a notation Shape to the plugin's node presentation API. Geometry reads go through
 * getBounds, which prefers the shape's stored bounds and otherwise asks a BoundsResolver; the size
 * setters use resolved bounds only. Parent, children and links are found by walking the
 * diagram-element tree, or the references held by edges, and mapping each element to its
 * presentation through ElementCache. Each setter checks its argument, needs an EMF editing domain
 * for the shape, and runs one command through ModelEditing. A false result becomes an
 * InvalidEditingException.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import net.astah.dd.dc.Bounds;
import net.astah.dd.dc.DCFactory;
import net.astah.dd.dc.Dimension;
import net.astah.dd.dc.Point;
import net.astah.dd.di.DiagramElement;
import net.astah.notation.Edge;
import net.astah.notation.Shape;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.common.util.UML2Util;

public abstract class StyledShape extends PresentationElement<Shape> implements INodePresentation {

    public StyledShape(Shape diagramElement) {
        super(diagramElement);
    }

    @Override
    public Point2D getLocation() {
        // With neither stored nor resolved bounds this returns null. The size getters return 0.0
        // in the same case.
        Bounds bounds = getBounds();
        if (bounds == null) {
            return null;
        }
        return new Point2D.Double(bounds.getX(), bounds.getY());
    }

    @Override
    public double getWidth() {
        Bounds bounds = getBounds();
        if (bounds == null) {
            return 0.0;
        }
        return bounds.getWidth();
    }

    public double getHeight() {
        Bounds bounds = getBounds();
        if (bounds == null) {
            return 0.0;
        }
        return bounds.getHeight();
    }

    /**
     * Ignores stored bounds and always resolves them. setHeight relies on this to keep the width
     * while it changes the height.
     */
    private double computeWidth() {
        Bounds bounds = new BoundsResolver().resolveBounds(diagramElement);
        if (bounds == null) {
            return 0.0;
        }
        return bounds.getWidth();
    }

    private double computeHeight() {
        Bounds bounds = new BoundsResolver().resolveBounds(diagramElement);
        if (bounds == null) {
            return 0.0;
        }
        return bounds.getHeight();
    }

    
    @Override
    public Rectangle2D getRectangle() {
        Bounds bounds = getBounds();
        if (bounds == null) {
            return null;
        }
        double x = bounds.getX();
        double y = bounds.getY();
        double width = bounds.getWidth();
        double height = bounds.getHeight();
        return new Rectangle2D.Double(x, y, width, height);
    }

    
    @Override
    public INodePresentation getParent() {
        // The owner is looked up in the cache. An owner with no presentation, or one whose
        // presentation is not a node, gives null.
        IPresentation presentation = ElementCache.getInstance().presentationOf(diagramElement.getOwningElement());
        return (presentation instanceof INodePresentation) ? (INodePresentation)presentation : null;    
    }

    @Override
    public INodePresentation[] getParents() {
        INodePresentation parent = getParent();
        // Always returns an array of zero or one element, never null.
        return (parent != null) ? new INodePresentation[] { parent } : new INodePresentation[0];
    }

    
    @Override
    public INodePresentation[] getChildren() {
        List<INodePresentation> nodes = new ArrayList<INodePresentation>();
        // Only directly owned elements are visited. Children whose presentation is not a node,
        // such as those with no cached presentation, are left out.
        for (DiagramElement child : diagramElement.getOwnedElements()) {
            // excluded elements are not reported as children
            if (ElementVisibility.isHiddenElement(child)) {
                continue;
            }
            IPresentation presentation = ElementCache.getInstance().presentationOf(child);
            if (presentation instanceof INodePresentation) {
                nodes.add((INodePresentation)presentation);
            }
        }
        return nodes.toArray(new INodePresentation[nodes.size()]);
    }

    
    @Override
    public ILinkPresentation[] getLinks() {
        List<ILinkPresentation> links = new ArrayList<ILinkPresentation>();
        // Links are found from the other side: each setting names an object that holds a reference
        // to this shape. Only objects that are edges are mapped to link presentations, so any edge
        // that refers to this shape, through whichever feature, is reported.
        for (EStructuralFeature.Setting setting : UML2Util.getNonNavigableInverseReferences(diagramElement)) {
            EObject object = setting.getEObject();
            if (!(object instanceof Edge)) {
                continue;
            }
            IPresentation presentation = ElementCache.getInstance().presentationOf((Edge)object);
            if (presentation instanceof ILinkPresentation) {
                links.add((ILinkPresentation)presentation);
            }
        }
        return links.toArray(new ILinkPresentation[links.size()]);
    }

    @Override
    public void setLocation(Point2D location) throws InvalidEditingException {
        // Null is rejected here, before any conversion or domain lookup.
        ModelUtils.checkParameter(location != null, "location");

        Point point = PointConverter.toPoint(location);
        EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(diagramElement);
        // A shape outside any editing domain cannot take a command, so this check fails before the
        // command is created.
        ModelUtils.checkState(domain != null, "invalidParent", "Parent is invalid.");
        boolean result = ModelEditing.executeCommand(domain, LocationCommandFactory.create(domain, null, diagramElement, point));

        if (!result) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
    }

    @Override
    public void setWidth(double width) throws InvalidEditingException {
        // Zero is allowed and negatives fail. NaN fails too, since NaN >= 0.0 is false.
        ModelUtils.checkParameter(width >= 0.0, "width");

        // The height comes from resolved bounds, not stored ones. For example, setWidth(120) on a
        // shape whose resolved height is 40 sends a size command for 120 by 40.
        Dimension dimension = DCFactory.eINSTANCE.createDimension(width, computeHeight());
        EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(diagramElement);
        ModelUtils.checkState(domain != null, "invalidParent", "Parent is invalid.");
        boolean result = ModelEditing.executeCommand(domain, SizeCommandFactory.create(domain, null, diagramElement, dimension));

        if (!result) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
    }

    @Override
    public void setHeight(double height) throws InvalidEditingException {
        ModelUtils.checkParameter(height >= 0.0, "height");
        
        // Mirrors setWidth: the current width is taken from resolved bounds so that only the
        // height changes.
        Dimension dimension = DCFactory.eINSTANCE.createDimension(computeWidth(), height);
        EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(diagramElement);
        ModelUtils.checkState(domain != null, "invalidParent", "Parent is invalid.");
        boolean result = ModelEditing.executeCommand(domain, SizeCommandFactory.create(domain, null, diagramElement, dimension));
        
        if (!result) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
    }

    // Uses the shape's own bounds, or computed bounds when it has none.
    protected Bounds getBounds() {
        Bounds bounds = diagramElement.getShapeBounds();
        if (bounds != null) {
            return bounds;
        }
        return new BoundsResolver().resolveBounds(diagramElement);
    }


}
