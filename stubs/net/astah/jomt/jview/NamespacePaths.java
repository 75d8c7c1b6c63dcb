// Stand-in for the modelling tool's core: the "::"-joined namespace path of an element.
package net.astah.jomt.jview;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Namespace;

public class NamespacePaths {
    /** The names of the owning namespaces below the project's root model, outermost first; "" at the top. */
    public static String getNamespacePath(NamedElement element) {
        List<String> names = new ArrayList<>();
        for (Namespace n = element == null ? null : element.getNamespace(); n != null; n = n.getNamespace()) {
            if (n instanceof Model && n.getNamespace() == null) {
                break;
            }
            names.add(0, n.getName() == null ? "" : n.getName());
        }
        return String.join("::", names);
    }
}
