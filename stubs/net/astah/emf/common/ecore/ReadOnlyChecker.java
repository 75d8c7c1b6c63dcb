// Stand-in for the modelling tool's core: EMF helpers.
package net.astah.emf.common.ecore;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

public class ReadOnlyChecker {
    /** Whether the object's resource is read-only in its editing domain (a project opened read-only). */
    public static boolean isReadOnly(EObject o) {
        EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(o);
        return domain != null && o.eResource() != null && domain.isReadOnly(o.eResource());
    }
}
