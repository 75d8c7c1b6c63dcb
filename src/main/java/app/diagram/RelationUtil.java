/*
 * Returns the include and extend relationships that point at a use case. It asks UML2 for the
 * directed relationships targeting that use case, filtered by EClass.
 */
package app.diagram;

import java.util.Collection;

import org.eclipse.uml2.uml.Extend;
import org.eclipse.uml2.uml.Include;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.UseCase;

/**
 * Use case relations seen from their target.
 */
public class RelationUtil {

    /** The includes whose addition is the use case. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Collection<Include> findIncludeInverses(UseCase useCase) {
        // The EClass filter keeps only Include instances, so the raw cast to a collection of
        // Include is sound. The same holds for Extend below.
        return (Collection) useCase.getTargetDirectedRelationships(UMLPackage.Literals.INCLUDE);
    }

    /** The extends whose extended case is the use case. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Collection<Extend> findExtendInverses(UseCase useCase) {
        return (Collection) useCase.getTargetDirectedRelationships(UMLPackage.Literals.EXTEND);
    }
}
