package app.diagram;

import java.util.List;

import net.astah.dd.dc.Point;
import net.astah.notation.LineConstraint;
import net.astah.notation.NotationPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Builds the commands that change an edge's route. owner is not used.
 */
public class CommandFactory2 {

    /** Replaces all bend points of the edge. */
    public static Command createBendpointsCommand(EditingDomain domain, Object owner, Object edge, List<Point> bends) {
        return SetCommand.create(domain, edge, NotationPackage.Literals.EDGE__BENDPOINTS, bends);
    }

    public static Command createSetLineConstraintCommand(EditingDomain domain, Object owner, Object edge,
            LineConstraint constraint) {
        return SetCommand.create(domain, edge, NotationPackage.Literals.EDGE__LINE_CONSTRAINT, constraint);
    }
}
