/*
 * Reports the editor's current selection as API-level objects. The objects selected in
 * SelectionManager are filtered: model objects are wrapped through ElementCache, and plugin user
 * objects are kept as they are.
 */
package app.diagram;

import com.fenralia.jude.api.inf.ui.IPluginUserObject;
import com.fenralia.jude.api.inf.view.DiagramDropTargetListener;

import java.util.HashSet;
import java.util.Set;

import net.astah.jomt.jcontrol.SelectionManager;

import org.eclipse.emf.ecore.EObject;

public class SelectedModelsDelegator implements DiagramDropTargetListener.ModelSelectDelegator {

    @Override
    public Set<?> getSelectedModels() {
        return toModelSet(SelectionManager.getInstance().getSelectedObjects());
    }

    /**
     * Any other object is dropped. Results go into a fresh HashSet, so wrappers that are equal
     * collapse to a single entry.
     */
    private Set<?> toModelSet(Set<?> models) {
        Set<Object> result = new HashSet<Object>();
        for (Object obj: models) {
            if (obj instanceof EObject) {
                result.add(ElementCache.getInstance().wrapElement((EObject)obj));
            } else if (obj instanceof IPluginUserObject) {
                result.add(obj);
            }
        }
        return result;
    }
}
