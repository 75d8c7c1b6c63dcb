/*
 * Finds the dependencies in which a named element is the supplier.
 */
package app.diagram;

import java.util.List;

import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Dependencies seen from their supplier.
 */
public class DependencyFinder {

    /** The dependencies, usages and realizations included, that have the element as a supplier. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static List<Dependency> findDependencies(NamedElement element) {
        // The raw cast only retypes the list UML2 returns; its contents are the relationships
        // selected by the Dependency class.
        return (List) element.getTargetDirectedRelationships(UMLPackage.Literals.DEPENDENCY);
    }
}
