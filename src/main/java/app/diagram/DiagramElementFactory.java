package app.diagram;

import com.fenralia.jude.api.imp.EntityFactory;

import net.astah.dd.di.DiagramElement;
import net.astah.notation.GraphicalShape;
import net.astah.notation.Shape;

import org.eclipse.emf.ecore.EObject;

public class DiagramElementFactory extends DiagramSwitch<Object> implements EntityFactory {

	/**
	 * Factories are sorted by this value in ascending order, so factories with lower values are
	 * asked before this one.
	 */
	public static final int PRIORITY = 900;

	@Override
	public int getEntityType() {
		return PRIORITY;
	}


	@Override
	public Object createEntity(EObject xml) {
		// Non-diagram objects return null so that the next factory in order is tried.
		if (xml instanceof DiagramElement) {
			return doSwitch(xml);
		}
		return null;
	}

	public Object createShape(Shape xml) {
		// The checks run in this order and the first match wins, so a shape that matches several
		// checks gets the earliest wrapper. Returns null when none match.
		if (ShapeFactory.isTextStyle(xml)) {
			return new TextStyle(xml);
		}
		if (ShapeFactory.isImagePresentation(xml)) {
			return new ImagePresentation2(xml);
		}
		if (ShapeFactory.isShapeStyle(xml)){
			return new ShapeStyle(xml);
		}
		if (ShapeFactory.isLinePresentation(xml)) {
			return new LinePresentation2((GraphicalShape) xml);
		}
		return null;
	}

}
