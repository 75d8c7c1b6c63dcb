package app.diagram;

import com.fenralia.jude.api.inf.model.IEntity;
import com.fenralia.jude.api.inf.project.ProjectEditUnit;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;

public class ProjectEditUnitImpl implements ProjectEditUnit {

    private net.astah.golf.model.ModelEditUnit modelElement;

    public ProjectEditUnitImpl(net.astah.golf.model.ModelEditUnit modelElement) {
        // A null edit unit is rejected here, so the getters never see null.
        if (modelElement == null) {
            throw new IllegalArgumentException();
        }
        this.modelElement = modelElement;
    }

    @Override
    public IEntity getEntity() {
        Notifier entity = modelElement.getTarget();
        Object o = ElementCache.getInstance().wrap((EObject) entity);
        // Null when the wrapped target is not an API entity.
        if (o instanceof IEntity) {
            return (IEntity) o;
        } else {
            return null;
        }
    }

    @Override
    public int getOperation() {
        return modelElement.getOperation();
    }
}
