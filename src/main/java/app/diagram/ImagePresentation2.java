package app.diagram;

import java.util.Map;

import net.astah.notation.Shape;

/**
 * Image shape presentation; its property map is empty, so no image-specific properties can be read
 * or set.
 */
public class ImagePresentation2 extends ShapePresentation {
    protected static final Map<String, PropertyAccessor> TYPE_MAP = buildTypeMap();

    public ImagePresentation2(Shape shape) {
        super(shape);
    }

    @Override
    protected Map<String, PropertyAccessor> getPropertyMap() {
        return TYPE_MAP;
    }

    static Map<String, PropertyAccessor> buildTypeMap() {
        return PropertyAccessor.builder().build();
    }

    @Override
    public String getType() {
        return "Image";
    }
}
