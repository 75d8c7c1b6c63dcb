/*
 * Adapts a model change event to the project API by wrapping each of its edit units in a
 * ProjectEditUnitImpl.
 */
package app.diagram;

import com.fenralia.jude.api.inf.project.ProjectEditUnit;
import com.fenralia.jude.api.inf.project.ProjectEvent;

import java.util.ArrayList;
import java.util.List;

import net.astah.golf.model.ModelChangeEvent;

public class ProjectEventImpl implements ProjectEvent {

    private ModelChangeEvent source;


    public ProjectEventImpl(ModelChangeEvent source) {
        if (source == null) {
            throw new IllegalArgumentException();
        }
        this.source = source;
    }

    @Override
    public ProjectEditUnit[] getProjectEditUnit() {
        final net.astah.golf.model.ModelEditUnit[] units = source.getEditUnits();
        // Null units give null. An undo or redo event gives an empty array even when it has units.
        // Otherwise there is one wrapper per unit, in the same order.
        if (units == null) return null;
        if (source.isUndo() || source.isRedo()) return new ProjectEditUnit[0];
        List<ProjectEditUnit> editUnits = new ArrayList<ProjectEditUnit>();
        for (net.astah.golf.model.ModelEditUnit unit : units) {
            editUnits.add(new ProjectEditUnitImpl(unit));
        }
        return editUnits.toArray(new ProjectEditUnit[0]);
    }
}
