/*
 * Builds an undoable set command that replaces a shape's bounds with new bounds of the requested
 * size. Nothing changes until the editing domain executes the command.
 */
package app.diagram;

import net.astah.dd.dc.Bounds;
import net.astah.dd.dc.DCFactory;
import net.astah.dd.dc.Dimension;
import net.astah.notation.NotationPackage;
import net.astah.notation.Shape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Resizes a shape: its bounds get the new size and keep their location. owner is not used.
 */
public class SizeCommandFactory {

    public static Command create(EditingDomain domain, Object owner, Shape shape, Dimension size) {
        // A shape whose bounds cannot be resolved is placed at the origin. For example, size
        // 100x40 gives bounds (0, 0, 100, 40).
        Bounds bounds = new BoundsResolver().resolveBounds(shape);
        double x = bounds != null ? bounds.getX() : 0.0;
        double y = bounds != null ? bounds.getY() : 0.0;
        return SetCommand.create(domain, shape, NotationPackage.Literals.SHAPE__BOUNDS,
                DCFactory.eINSTANCE.createBounds(x, y, size.getWidth(), size.getHeight()));
    }
}
