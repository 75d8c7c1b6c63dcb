/*
 * Exposes one model edit unit through the project API: the edited target as an API entity, and the
 * operation code as it stands.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IEntity;
import com.fenralia.jude.api.inf.project.ProjectEditUnit;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;

public class ProjectEditUnitImpl implements ProjectEditUnit {

    private net.astah.golf.model.ModelEditUnit editUnit;

    public ProjectEditUnitImpl(net.astah.golf.model.ModelEditUnit editUnit) {
        // A null unit is refused at construction, so both getters can use editUnit without a
        // check.
        if (editUnit == null) {
            throw new IllegalArgumentException();
        }
        this.editUnit = editUnit;
    }

    @Override
    public IEntity getEntity() {
        Notifier target = editUnit.getTarget();
        // The target is wrapped through ElementCache, and anything that does not wrap to an
        // IEntity yields null rather than an error.
        Object o = ElementCache.getInstance().wrap((EObject) target);
        if (o instanceof IEntity) {
            return (IEntity) o;
        } else {
            return null;
        }
    }

    @Override
    public int getOperation() {
        return editUnit.getOperation();
    }
}
