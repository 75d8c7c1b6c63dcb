// Stand-in for the modelling tool's core: moves state presentations (and their vertices) into another region or state.
package net.astah.jomt.jcontrol;

import java.awt.geom.Point2D;
import net.astah.jmodel.Presentation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.Vertex;

public class MoveStateCommand extends BaseCommand {
    {
        keepErrors = true;
    }

    public void initialize() {
        targets.clear();
        failure = null;
    }

    public void setMovingPresentations(Object presentations) {
        setTargets(presentations);
    }

    public void setTargetNamespace(Object namespace) {
        owner = (EObject) namespace;
    }

    public void setNewLocation(Object location) {
        value = location;
    }

    /** The offset of the move; the stand-in places the vertices at the new location instead. */
    public void setMoveSize(Object size) {
    }

    public boolean isRejected() {
        return false;
    }

    public Exception getException() {
        return failure instanceof Exception ? (Exception) failure : null;
    }

    public Error getError() {
        return failure instanceof Error ? (Error) failure : null;
    }

    @Override
    protected void run() {
        checkTransaction();
        Region r = owner instanceof State ? CreateStateCommand.firstRegion((State) owner) : (Region) owner;
        for (Object p : targets) {
            EObject v = Presentations.modelOf(p);
            if (v instanceof Vertex) {
                r.getSubvertices().add((Vertex) v);
            }
            if (value instanceof Point2D) {
                ((Presentation) p).setLocation((Point2D) value);
            }
        }
    }
}
