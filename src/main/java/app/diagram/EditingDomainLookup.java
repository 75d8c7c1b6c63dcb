/*
 * Finds the editing domain that owns an object.
 */
package app.diagram;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

public class EditingDomainLookup {

    /**
     * The editing domain of the project that holds the object (a model element or presentation).
     */
    public static EditingDomain getEditingDomainFor(Object object) {
        // Delegates to EMF, which gives null when no domain can be found for the object.
        return AdapterFactoryEditingDomain.getEditingDomainFor(object);
    }
}
