/*
 * Adapts a UML extension point to the API; only the named element behaviour is inherited.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IExtentionPoint;

import org.eclipse.uml2.uml.ExtensionPoint;

public class ExtensionPointElement extends AbstractNamedElement implements IExtentionPoint {

    public ExtensionPointElement(ExtensionPoint extensionPoint) {
        super(extensionPoint);
    }
}
