/*
 * Style handler for text shapes: the label is the content of the Text element found through
 * ShapeFactory. Its property map adds fill colour, font colour, font name, font size and font
 * style handlers to the shared line properties.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

import java.util.Map;

import net.astah.dd.dg.DGPackage;
import net.astah.dd.dg.Text;
import net.astah.notation.GraphicalShape;
import net.astah.notation.Shape;

import org.eclipse.emf.ecore.EObject;

public class TextStyle extends StyledShape {

    protected static final Map<String, PropertyType> textProperties = createPropertyMap();

    public TextStyle(Shape shape) {
        super(shape);
    }

    /**
     * Reads the content of the shape's Text element, returning an empty string rather than null
     * when the shape has none.
     */
    @Override
    public String getLabel() {
        Text text = getTextElement();
        return text != null ? text.getContent() : "";
    }

    /**
     * Writes through ModelEditing to the TEXT_CONTENT feature of the same Text element that
     * getLabel reads.
     */
    @Override
    public void setLabel(String text) throws InvalidEditingException {
        Text textElement = getTextElement();
        ModelEditing.setAttributeValue(textElement, DGPackage.Literals.TEXT_CONTENT, text);
    }

    protected Text getTextElement() {
        return ShapeFactory.getText((GraphicalShape) diagramElement);
    }

    @Override
    protected Map<String, PropertyType> getPropertyMap() {
        return textProperties;
    }

    static Map<String, PropertyType> createPropertyMap() {
        return PropertyType.builder()
                .putAll(LineProperties.lineProperties)
                .put("fill.color", PropertyType.ColorAccessor.FILL_COLOR)
                .put("font.color", PropertyType.ColorAccessor.FONT_COLOR)
                .put("font.name", PropertyType.FontNameAccessor.FONT_NAME)
                .put("font.size", PropertyType.FontSizeAccessor.FONT_SIZE)
                .put("font.style", PropertyType.FontStyleAccessor.FONT_STYLE)
                .build();
    }

    /**
     * Model-level operations act on the Text element rather than on the shape itself.
     */
    @Override
    protected EObject getModelObject() {
        return getTextElement();
    }
}
