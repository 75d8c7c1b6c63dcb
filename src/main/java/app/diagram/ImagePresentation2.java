/*
 * Presents an image shape as a StyledShape whose type name is "Image"; its property map is built
 * once into a static field, with no entries added by this class.
 */
package app.diagram;

import java.util.Map;

import net.astah.notation.Shape;

public class ImagePresentation2 extends StyledShape {
    protected static final Map<String, PropertyType> TYPE_MAP = buildTypeMap();

    public ImagePresentation2(Shape shape) {
        super(shape);
    }

    @Override
    protected Map<String, PropertyType> getPropertyMap() {
        return TYPE_MAP;
    }

    static Map<String, PropertyType> buildTypeMap() {
        return PropertyType.builder().build();
    }

    @Override
    public String getType() {
        return "Image";
    }
}
