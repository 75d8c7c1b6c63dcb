/*
 * Exposes a UML Usage as an IUsage, returning only the first supplier and the first client, each
 * wrapped through ElementCache.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IUsage;

import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Usage;

public class UsageAdapter extends AbstractNamedElement implements IUsage {
    Usage usage = null;
    
    public UsageAdapter(Usage element) {
        super(element);
        usage = element;
    }

    @Override
    public INamedElement getSupplier() {
        // An empty suppliers list makes get(0) throw; extra suppliers are ignored.
        NamedElement element = usage.getSuppliers().get(0);
        return (INamedElement) ElementCache.getInstance().wrapElement(element);
    }

    @Override
    public INamedElement getClient() {
        // Same rule for the clients list.
        NamedElement element = usage.getClients().get(0);
        return (INamedElement) ElementCache.getInstance().wrapElement(element);
    }

}
