/*
 * Reads the line width and line pattern of a graphical element through its generic EMF features.
 */
package app.diagram;

import java.util.List;

import net.astah.dd.dg.DGPackage;
import net.astah.dd.dg.GraphicalElement;

/**
 * Reads the line style of a graphical element.
 */
public class ElementGeometry {

    private static final ElementGeometry INSTANCE = new ElementGeometry();

    public static ElementGeometry of(GraphicalElement element) {
        // The element is ignored; the one shared instance keeps no state.
        return INSTANCE;
    }

    public Object getLineWidth(GraphicalElement element) {
        return element.eGet(DGPackage.Literals.LINE_WIDTH);
    }

    public List<?> getLineType(GraphicalElement element) {
        // The line pattern feature is many-valued, hence the List cast.
        return (List<?>) element.eGet(DGPackage.Literals.LINE_PATTERN);
    }
}
