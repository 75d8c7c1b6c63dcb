// Stand-in for the modelling tool's core: the scope (namespace path) shown before a type name.
package net.astah.jomt.jview;

import org.eclipse.uml2.uml.NamedElement;

public class ScopeNames {
    public static String getScope(NamedElement element) {
        return NamespacePaths.getNamespacePath(element);
    }
}
