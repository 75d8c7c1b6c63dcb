// Stand-in for the modelling tool's core: makes a new type (a class) in a namespace.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;

public class TypeCreator {
    /** A new class named name in the namespace, or in the project model when the namespace is null. */
    public static Type createType(Object model, Namespace namespace, String name) {
        return BaseCommand.create(UMLPackage.Literals.CLASS,
                namespace != null ? namespace : BaseCommand.holder().document.getModel(), name);
    }
}
