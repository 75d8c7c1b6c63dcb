// Stand-in for the modelling tool's core: EMF helpers.
package net.astah.emf.common.ecore;

import org.eclipse.emf.ecore.EObject;

public class ContainerUtil {
    /** The object itself or its nearest container of that type, or null. */
    public static <T> T getContainer(Class<T> type, EObject o) {
        for (EObject c = o; c != null; c = c.eContainer()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }
}
