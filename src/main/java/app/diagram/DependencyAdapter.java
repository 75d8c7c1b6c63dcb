/*
 * Exposes a UML Dependency as an IDependency, reporting only the first supplier and the first
 * client, each wrapped through ElementCache.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IDependency;
import com.fenralia.jude.api.inf.model.INamedElement;

import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.NamedElement;

public class DependencyAdapter extends AbstractNamedElement implements IDependency {
    Dependency dependency = null;
    
    public DependencyAdapter(Dependency element) {
        super(element);
        dependency = element;
    }

    @Override
    public INamedElement getSupplier() {
        // Only the first supplier is returned and any others are ignored; an empty supplier list
        // makes get(0) throw.
        NamedElement element = dependency.getSuppliers().get(0);
        return (INamedElement) ElementCache.getInstance().wrapElement(element);
    }

    @Override
    public INamedElement getClient() {
        // Same rule as getSupplier, applied to the clients list.
        NamedElement element = dependency.getClients().get(0);
        return (INamedElement) ElementCache.getInstance().wrapElement(element);
    }

}
