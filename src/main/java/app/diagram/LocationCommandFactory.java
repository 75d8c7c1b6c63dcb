/*
 * Builds, without executing it, a command that sets a shape's bounds to the new location while
 * keeping the size that BoundsResolver reads.
 */
package app.diagram;

import net.astah.dd.dc.Bounds;
import net.astah.dd.dc.DCFactory;
import net.astah.dd.dc.Point;
import net.astah.notation.NotationPackage;
import net.astah.notation.Shape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Moves a shape: its bounds get the new location and keep their size. owner is not used.
 */
public class LocationCommandFactory {

    public static Command create(EditingDomain domain, Object owner, Shape shape, Point location) {
        Bounds bounds = new BoundsResolver().resolveBounds(shape);
        // A shape with no bounds gets size 0 x 0; a shape at (10, 20) sized 100 x 50 and moved to
        // (30, 40) gets bounds (30, 40, 100, 50).
        double width = bounds != null ? bounds.getWidth() : 0.0;
        double height = bounds != null ? bounds.getHeight() : 0.0;
        return SetCommand.create(domain, shape, NotationPackage.Literals.SHAPE__BOUNDS,
                DCFactory.eINSTANCE.createBounds(location.getX(), location.getY(), width, height));
    }
}
