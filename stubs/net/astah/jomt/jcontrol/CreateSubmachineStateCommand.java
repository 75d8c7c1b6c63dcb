// Stand-in for the modelling tool's core: puts the given new states in a region, each shown as a submachine state.
package net.astah.jomt.jcontrol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.astah.dd.di.DiagramElement;
import net.astah.jmodel.JmodelFactory;
import net.astah.jmodel.Presentation;
import org.eclipse.uml2.uml.State;

public class CreateSubmachineStateCommand extends CreateStateCommand {
    private final List<DiagramElement> createdElements = new ArrayList<>();

    public void setStates(Collection<?> states) {
        targets.addAll(states);
    }

    public void setCreateLocation(Object location) {
        value = location;
    }

    public void setContainedPresentations(Object presentations) {
    }

    public void run(Object project, Collection<?> states) {
        execute();
    }

    public List<DiagramElement> getCreatedElements() {
        return createdElements;
    }

    @Override
    protected void run() {
        checkTransaction();
        createdElements.clear();
        for (Object o : targets) {
            region().getSubvertices().add((State) o);
            Presentation p = JmodelFactory.INSTANCE.createSubmachineStatePresentation();
            p.setLocation((java.awt.geom.Point2D) value);
            Presentations.show(diagram, p, null, (State) o);
            createdElements.add(p);
        }
    }
}
