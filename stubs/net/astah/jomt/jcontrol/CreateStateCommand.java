// Stand-in for the modelling tool's core: puts a new state vertex of the command's kind in a region of a state machine diagram.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.UMLStateChartDiagram;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;

public abstract class CreateStateCommand extends BaseCommand {
    /** The region new vertices go to: the one given, the given state's first (made when missing), else the machine's first. */
    protected Region region() {
        if (owner instanceof Region) {
            return (Region) owner;
        }
        if (owner instanceof State) {
            State s = (State) owner;
            return s.getRegions().isEmpty() ? s.createRegion(null) : s.getRegions().get(0);
        }
        StateMachine m = ((UMLStateChartDiagram) diagram).getStateMachine();
        return m.getRegions().isEmpty() ? m.createRegion(null) : m.getRegions().get(0);
    }

    @Override
    protected void run() {
        checkTransaction();
        EObject v = create(kind, region(), name);
        Presentations.show(diagram, presentation, parent, v);
        created = v;
    }
}
