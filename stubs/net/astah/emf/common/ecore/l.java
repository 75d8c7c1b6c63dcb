// Stand-in for the modelling tool's core: EMF helpers.
package net.astah.emf.common.ecore;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public class l {
    /** The object's id in its resource (its XMI id), or null outside a resource. */
    public static String getID(EObject o) {
        Resource r = o.eResource();
        return r == null ? null : r.getURIFragment(o);
    }

    /** Whether the object is read-only. */
    public static boolean Q(EObject o) {
        return ReadOnlyChecker.isReadOnly(o);
    }

    /** The object itself or its nearest container of that type. */
    public static <T> T a(Class<T> type, EObject o) {
        return ContainerUtil.getContainer(type, o);
    }
}
