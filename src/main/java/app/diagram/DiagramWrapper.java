/*
 * Adapts a diagram to the diagram API as a named element. Presentations and bounds come from a UML
 * diagram's presentation list, wrapped through the shared ElementCache. Frame visibility is the
 * one common property it reads and writes. A PresentationAttributes resolver can be attached with
 * setNameResolver for later use. Subclasses add their own properties on top of setProperty and
 * getProperties.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;

import net.astah.dd.di.Diagram;
import net.astah.dd.di.DiagramElement;
import net.astah.jmodel.UMLDiagram;
import net.astah.jomt.jcontrol.GeometryUtil;

import org.eclipse.emf.ecore.EObject;

/**
 * Base of the diagram elements. The presentations of a UML diagram are read from the diagram;
 * the name resolver set by PresentationEntityFactory gives their kind names (getType).
 */
public abstract class DiagramWrapper extends AbstractNamedElement implements IDiagram {

    /**
     * The diagram is also passed to the superclass as the named element.
     */
    protected Diagram diagram;

    /**
     * Null until setNameResolver is called.
     */
    private PresentationAttributes presentationAttributes;

    public DiagramWrapper(Diagram diagram) {
        super(diagram);
        this.diagram = diagram;
    }

    public Diagram getDiagramModel() {
        return diagram;
    }

    public void setNameResolver(PresentationAttributes resolver) {
        this.presentationAttributes = resolver;
    }

    /**
     * The resolver set by setNameResolver, or null when none was set.
     */
    public PresentationAttributes getPresentationAttributes() {
        return presentationAttributes;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public IPresentation[] getPresentations() throws InvalidUsingException {
        // The raw double cast only retypes the presentation list for wrapToArray; diagram must be
        // a UMLDiagram here.
        return ElementCache.getInstance().wrapToArray((Iterable<? extends EObject>) (Iterable) ((UMLDiagram) diagram).getPresentations(),
                IPresentation.class);
    }

    @Override
    public Rectangle2D getBoundRect() {
        // One rectangle that covers every presentation of the diagram; diagram must be a
        // UMLDiagram here.
        return GeometryUtil.getBounds(((UMLDiagram) diagram).getPresentations().toArray(new DiagramElement[0]));
    }

    /**
     * Mind maps and other non-UML diagrams have no properties.
     */
    @Override
    public HashMap<String, String> getProperties() {
        // A new map on every call, so changes to it are not kept.
        return new HashMap<String, String>();
    }

    /**
     * "true" or "false"; a diagram that is not a UML diagram has no frame.
     */
    protected String getFrameVisibility() {
        // For example, a UML diagram that shows its frame gives "true".
        return String.valueOf(diagram instanceof UMLDiagram && ((UMLDiagram) diagram).isFrameVisible());
    }

    /**
     * Common diagram properties; subclasses handle their own keys after this.
     */
    public void setProperty(String name, String value) throws InvalidEditingException {
        // Writability is checked before any key is looked at.
        checkWritable();
        // parseBoolean makes "TRUE" true and any other text, such as "yes", false. Other keys are
        // ignored here and left to subclasses.
        if ("frame_visibility".equals(name) && diagram instanceof UMLDiagram) {
            ((UMLDiagram) diagram).setFrameVisible(Boolean.parseBoolean(value));
        }
    }
}
