/*
 * Finds every object in a target's project whose given feature points at the target, by a full
 * scan of the project's contents.
 */
package app.diagram;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Inverse reference queries over the project that holds the target.
 */
public class ConnectorQuery {

    /**
     * Shared instance; the class keeps no state.
     */
    public static final ConnectorQuery INSTANCE = new ConnectorQuery();

    /**
     * The objects of type whose feature (single- or many-valued, containment included) holds target,
     * in content order. The project is the target's resource set, or its resource or root object
     * when it has none.
     */
    public <T> List<T> getReferencingObjects(EObject target, EStructuralFeature feature, Class<T> type) {
        Resource resource = target.eResource();
        // Without a resource, the scan covers only the target's own containment tree.
        Notifier scope = resource == null ? EcoreUtil.getRootContainer(target)
                : resource.getResourceSet() == null ? resource : resource.getResourceSet();
        List<T> result = new ArrayList<T>();
        // Passing false means proxies are not resolved, so references that exist only as
        // unresolved proxies are not found.
        for (Iterator<Object> it = EcoreUtil.getAllContents(Collections.singleton(scope), false); it.hasNext();) {
            Object o = it.next();
            // Objects whose class lacks the feature are skipped, so eGet is never called with a
            // feature the object does not have.
            if (type.isInstance(o) && ((EObject) o).eClass().getEAllStructuralFeatures().contains(feature)) {
                Object value = ((EObject) o).eGet(feature);
                // A single value must be the target itself; a many-valued feature matches if its
                // collection contains the target.
                if (value == target || value instanceof Collection && ((Collection<?>) value).contains(target)) {
                    result.add(type.cast(o));
                }
            }
        }
        return result;
    }
}
