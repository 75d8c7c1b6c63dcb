/*
 * Style handler for plain shapes, whose property map combines the shared line properties with fill
 * colour and the corner rounding handler under "rect.type"; the map is built once and shared by
 * every instance.
 */
package app.diagram;

import java.util.Map;

import net.astah.notation.Shape;

public class ShapeStyle extends StyledShape {

    protected static final Map<String, PropertyType> shapeProperties = createPropertyMap();

    public ShapeStyle(Shape diagramElement) {
        super(diagramElement);
    }

    @Override
    protected Map<String, PropertyType> getPropertyMap() {
        return shapeProperties;
    }

    static Map<String, PropertyType> createPropertyMap() {
        return PropertyType.builder()
                .putAll(LineProperties.lineProperties)
                .put("fill.color", PropertyType.ColorAccessor.FILL_COLOR)
                .put("rect.type", LineProperties.CornerRoundProperty.cornerRoundProperty)
                .build();
    }
}
