package app.diagram;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

/**
 * Elements of UML's standard libraries (primitive types, metaclasses) for the project's resource
 * set. A library that cannot be loaded is stood in for by a resource under the same URI holding the
 * asked element with the library's id, so references to it are saved as to the real one.
 */
public class PrimitiveTypeLookup {

    /** UML's String primitive type, the type of tagged values. */
    public static PrimitiveType getPrimitiveType(ResourceSet resourceSet) {
        return (PrimitiveType) libraryElement(resourceSet, UMLResource.UML_PRIMITIVE_TYPES_LIBRARY_URI, "String",
                UMLPackage.Literals.PRIMITIVE_TYPE);
    }

    static NamedElement libraryElement(ResourceSet resourceSet, String uri, String name, EClass eClass) {
        URI libraryUri = URI.createURI(uri);
        Resource resource = resourceSet == null ? null : resourceSet.getResource(libraryUri, false);
        if (resource == null && resourceSet != null) {
            try {
                resource = resourceSet.getResource(libraryUri, true);
            } catch (RuntimeException e) {
                resourceSet.getResources().remove(resourceSet.getResource(libraryUri, false));
                resource = null;
            }
        }
        if (resource == null || resource.getContents().isEmpty()) {
            resource = UMLResource.Factory.INSTANCE.createResource(libraryUri);
            resource.getContents().add(UMLFactory.eINSTANCE.createModel());
            if (resourceSet != null) {
                resourceSet.getResources().add(resource);
            }
        }
        Model library = (Model) resource.getContents().get(0);
        NamedElement element = library.getOwnedMember(name, false, eClass);
        if (element == null) {
            element = (NamedElement) library.createPackagedElement(name, eClass);
            ((XMLResource) resource).setID(element, name);
        }
        return element;
    }
}
