// Stand-in for the modelling tool's core: puts a new state vertex of the command's kind in a region of a state machine diagram.
package net.astah.jomt.jcontrol;

import java.awt.geom.Point2D;
import net.astah.dd.di.DiagramElement;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.UMLStateChartDiagram;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;

public abstract class CreateStateCommand extends BaseCommand {
    /**
     * The region new vertices go to: the one given, else the first of the given state or of the
     * innermost state drawn at the presentation's location, else the machine's first.
     */
    protected Region region() {
        if (owner instanceof Region) {
            return (Region) owner;
        }
        State s = owner instanceof State ? (State) owner : stateAt();
        if (s != null) {
            return firstRegion(s);
        }
        StateMachine m = ((UMLStateChartDiagram) diagram).getStateMachine();
        return m.getRegions().isEmpty() ? m.createRegion(null) : m.getRegions().get(0);
    }

    /** The state's first region, made when missing. */
    static Region firstRegion(State s) {
        return s.getRegions().isEmpty() ? s.createRegion(null) : s.getRegions().get(0);
    }

    /** The innermost state whose presentation on the diagram holds the presentation's location, or null. */
    private State stateAt() {
        State found = null;
        if (presentation instanceof Presentation) {
            Point2D at = ((Presentation) presentation).getLocation();
            for (DiagramElement e : ((DiagramElement) diagram).getOwnedElements()) {
                EObject m = Presentations.modelOf(e);
                if (m instanceof State && ((Presentation) e).getBounds().contains(at)
                        && (found == null || EcoreUtil.isAncestor(found, m))) {
                    found = (State) m;
                }
            }
        }
        return found;
    }

    @Override
    protected void run() {
        checkTransaction();
        EObject v = create(kind, region(), name);
        Presentations.show(diagram, presentation, parent, v);
        created = v;
    }
}
