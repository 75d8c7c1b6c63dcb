/*
 * Finds or makes stereotypes by name and renders tagged values as text. getStereotype searches the
 * profile that ProfileLookup gives for the element. valueToString recurses into collections and
 * named elements.
 */
package app.diagram;

import java.util.Collection;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLFactory;

/**
 * Stereotypes by name, and tagged values as text.
 */
public class StereotypeLookup {

    /**
     * The stereotype {@code name} of the project's own profile; a new stereotype outside any profile
     * when there is none yet (ApplyStereotypeCommand then places it).
     */
    public static Stereotype getStereotype(Element element, String name) {
        Profile profile = ProfileLookup.getProfile(element);
        Stereotype stereotype = profile == null ? null : profile.getOwnedStereotype(name);
        // A new stereotype is made on every miss, so two lookups of the same missing name give two
        // distinct objects.
        if (stereotype == null) {
            stereotype = UMLFactory.eINSTANCE.createStereotype();
            stereotype.setName(name);
        }
        return stereotype;
    }

    /**
     * A tagged value as text: "" for none, the name of an enumeration literal or named element, the
     * items of a many-valued tag joined by ",".
     */
    public static String valueToString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Collection) {
            // Items are converted one by one, so nested collections flatten into one list. For
            // example, "x", null, "y" gives "x,,y".
            return ((Collection<?>) value).stream().map(StereotypeLookup::valueToString)
                    .collect(Collectors.joining(","));
        }
        if (value instanceof Enumerator) {
            return ((Enumerator) value).getName();
        }
        if (value instanceof NamedElement) {
            // The name goes back through valueToString, so an unnamed element gives "" rather than
            // "null".
            return valueToString(((NamedElement) value).getName());
        }
        return value.toString();
    }
}
