/*
 * Loads UML's standard library resources into a resource set and finds named elements in them by
 * metaclass. getPrimitiveType uses this to obtain the String type.
 */
package app.diagram;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

/**
 * Elements of UML's standard libraries (primitive types, metaclasses) for the project's resource
 * set.
 */
public class PrimitiveTypeLookup {

    /** UML's String primitive type, the type of tagged values. */
    public static PrimitiveType getPrimitiveType(ResourceSet resourceSet) {
        // The name must match "String" exactly and the element must be a primitive type; otherwise
        // the result is null.
        return (PrimitiveType) libraryElement(resourceSet, UMLResource.UML_PRIMITIVE_TYPES_LIBRARY_URI, "String",
                UMLPackage.Literals.PRIMITIVE_TYPE);
    }

    static NamedElement libraryElement(ResourceSet resourceSet, String uri, String name, EClass eClass) {
        // Loading on demand reads the library into the resource set on first use; later calls get
        // the same resource back.
        Resource resource = resourceSet.getResource(URI.createURI(uri), true);
        // The library's first root object must be a Model; getOwnedMember matches the name
        // case-sensitively and returns null when nothing matches.
        return ((Model) resource.getContents().get(0)).getOwnedMember(name, false, eClass);
    }
}
