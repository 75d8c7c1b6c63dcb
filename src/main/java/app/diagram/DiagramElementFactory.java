/*
 * An EntityFactory for diagram elements. A DiagramElement is dispatched through DiagramSwitch's
 * doSwitch, and any other object gives null so the next factory can try it. createShape tests a
 * shape against ShapeFactory predicates in a fixed order and returns the wrapper for the first
 * match, or null if none matches.
 */
package app.diagram;

import com.fenralia.jude.api.imp.EntityFactory;

import net.astah.dd.di.DiagramElement;
import net.astah.notation.GraphicalShape;
import net.astah.notation.Shape;

import org.eclipse.emf.ecore.EObject;

public class DiagramElementFactory extends DiagramSwitch<Object> implements EntityFactory {

	/**
	 * ElementCache sorts factories by this value in ascending order, so 900 places this factory
	 * after any factory with a smaller value.
	 */
	public static final int PRIORITY = 900;

	@Override
	public int getEntityType() {
		return PRIORITY;
	}


	@Override
	public Object createEntity(EObject model) {
		if (model instanceof DiagramElement) {
			return doSwitch(model);
		}
		return null;
	}

	public Object createShape(Shape shape) {
		if (ShapeFactory.isTextStyle(shape)) {
			return new TextStyle(shape);
		}
		if (ShapeFactory.isImagePresentation(shape)) {
			return new ImagePresentation2(shape);
		}
		if (ShapeFactory.isShapeStyle(shape)){
			return new ShapeStyle(shape);
		}
		if (ShapeFactory.isLinePresentation(shape)) {
			return new LinePresentation2((GraphicalShape) shape);
		}
		return null;
	}

}
