/*
 * Creates the graphic elements behind free shapes and classifies an existing shape by the class of
 * its graphic. Each of the four nested factories creates one kind of graphic from DGFactory and
 * sets its geometry with reflective eSet. None of them attaches the graphic to a shape or diagram,
 * and none reads its diagram argument. The is* checks share graphicOf, so a shape that is not a
 * GraphicalShape, or has no graphic, counts as none of the kinds.
 */
package app.diagram;

import net.astah.dd.dc.Bounds;
import net.astah.dd.dc.DCFactory;
import net.astah.dd.dc.Point;
import net.astah.dd.dg.DGFactory;
import net.astah.dd.dg.DGPackage;
import net.astah.dd.dg.GraphicalElement;
import net.astah.dd.dg.Image;
import net.astah.dd.dg.Line;
import net.astah.dd.dg.Rectangle;
import net.astah.dd.dg.Text;
import net.astah.dd.di.Diagram;
import net.astah.notation.GraphicalShape;
import net.astah.notation.Shape;

/**
 * Builds the graphics of free shapes (text, image, rectangle, line) and tells a shape's kind
 * from its graphic.
 */
public class ShapeFactory {

    /**
     * Returns the graphic as stored, which may be null. Unlike the is* checks, it needs a
     * GraphicalShape.
     */
    public static GraphicalElement getElement(GraphicalShape shape) {
        return shape.getGraphic();
    }

    /** Returns null when the shape's graphic is not a Text. */
    public static Text getText(GraphicalShape shape) {
        GraphicalElement element = shape.getGraphic();
        return element instanceof Text ? (Text) element : null;
    }

    public static boolean isTextStyle(Shape shape) {
        return graphicOf(shape) instanceof Text;
    }

    public static boolean isImagePresentation(Shape shape) {
        return graphicOf(shape) instanceof Image;
    }

    public static boolean isShapeStyle(Shape shape) {
        return graphicOf(shape) instanceof Rectangle;
    }

    public static boolean isLinePresentation(Shape shape) {
        return graphicOf(shape) instanceof Line;
    }

    /**
     * Non-graphical shapes map to null, and null fails every instanceof test, so each is* check
     * returns false for them.
     */
    private static GraphicalElement graphicOf(Shape shape) {
        return shape instanceof GraphicalShape ? ((GraphicalShape) shape).getGraphic() : null;
    }

    /**
     * Each call returns a new factory. The factories hold no fields, so one instance can be reused
     * for many shapes.
     */
    public static TextShapeFactory textShapeFactory() {
        return new TextShapeFactory();
    }

    public static ImageShapeFactory imageShapeFactory() {
        return new ImageShapeFactory();
    }

    public static RectShapeFactory rectShapeFactory() {
        return new RectShapeFactory();
    }

    public static LineShapeFactory lineShapeFactory() {
        return new LineShapeFactory();
    }

    public static class TextShapeFactory {
        /** The text starts at position with no size. */
        public Text create(Point position, String content, Diagram diagram) {
            Text text = DGFactory.eINSTANCE.createText();
            text.eSet(DGPackage.Literals.TEXT_CONTENT, content);
            text.eSet(DGPackage.a.zU, DCFactory.nM.a(position.getX(), position.getY(), 0.0, 0.0));
            return text;
        }
    }

    public static class ImageShapeFactory {
        public Image create(Bounds bounds, Diagram diagram) {
            Image image = DGFactory.eINSTANCE.createImage();
            image.eSet(DGPackage.a.zU, bounds);
            return image;
        }
    }

    public static class RectShapeFactory {
        public Rectangle create(Bounds bounds, Diagram diagram) {
            Rectangle rectangle = DGFactory.eINSTANCE.createRectangle();
            rectangle.eSet(DGPackage.a.zU, bounds);
            return rectangle;
        }
    }

    public static class LineShapeFactory {
        public Line create(Point from, Point to, Diagram diagram) {
            Line line = DGFactory.eINSTANCE.createLine();
            // Only start and end are set, so a line gets no bounds, unlike the other three
            // factories.
            line.eSet(DGPackage.Literals.LINE__START, from);
            line.eSet(DGPackage.Literals.LINE__END, to);
            return line;
        }
    }
}
