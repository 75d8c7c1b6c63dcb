/*
 * Wraps a diagram model and reports its name, the presentations of its visible classifier edges,
 * and the rectangle that encloses its elements.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.presentation.IPresentation;
import com.google.common.collect.Lists;

import java.awt.geom.Rectangle2D;
import java.util.Objects;

import net.astah.dd.di.DIPackage;
import net.astah.dd.di.DiagramElement;
import net.astah.jomt.jcontrol.GeometryUtil;
import net.astah.notation.Diagram;

public abstract class AbstractDiagramEntity extends DiagramWrapper {

	public AbstractDiagramEntity(Diagram diagram) {
		// A null diagram fails here with a NullPointerException whose message is "diagram", before
		// the superclass ever receives it.
		super(Objects.requireNonNull(diagram, "diagram"));
	}

    @Override
    public String getName() {
        return ModelEditing.getAttributeValue(getModelElement(), DIPackage.Literals.DIAGRAM_NAME, String.class);
    }
	
	@Override
	public IPresentation[] getPresentations() throws InvalidUsingException {
		// Hidden elements are dropped before the cache lookup, and elements with no cached
		// presentation are dropped after it, so the array can be shorter than the edge list.
		return ClassifierEdges.streamOf(getDiagramModel())
				.filter(e -> !ElementVisibility.isHiddenElement(e))
				.map(ElementCache.getInstance()::presentationOf)
				.filter(Objects::nonNull)
				.toArray(IPresentation[]::new);
    }

    @Override
    public Rectangle2D getBoundRect() {
        DiagramElement[] array = Lists.newArrayList(ClassifierEdges.elementsOf(getDiagramModel())).toArray(new DiagramElement[0]);
        Rectangle2D bound = GeometryUtil.getBounds(array);
        double x = GeometryUtil.getX(bound);
        double y = GeometryUtil.getY(bound);

        // Width and height come back as ints, so the rectangle has a whole-number size while its
        // origin keeps double precision.
        int width = GeometryUtil.getWidth(bound);
        int height = GeometryUtil.getHeight(bound);
        return new Rectangle2D.Double(x, y, width, height);
    }
}
