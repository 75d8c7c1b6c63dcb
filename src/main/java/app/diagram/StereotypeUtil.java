/*
 * Applies a stereotype by name and prefers one that is already applicable to the element. When the
 * stereotype found or created cannot be applied directly, ApplyStereotypeCommand is executed at
 * once instead.
 */
package app.diagram;

import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Applies stereotypes given by name.
 */
public class StereotypeUtil {

    /**
     * Applies the stereotype {@code name}: an applicable one of that name, else the one of the
     * project's own profile, created there when missing. Null or "" applies nothing.
     */
    public static void applyStereotype(Element element, String name) {
        if (name == null || name.isEmpty()) {
            return;
        }
        Stereotype stereotype = element.getApplicableStereotypes().stream()
                .filter(s -> name.equals(s.getName())).findFirst()
                .orElseGet(() -> StereotypeLookup.getStereotype(element, name));
        // An applicable stereotype already applied to the element is left as it is, so repeating
        // the call changes nothing.
        if (element.isStereotypeApplicable(stereotype)) {
            if (!element.isStereotypeApplied(stereotype)) {
                element.applyStereotype(stereotype);
            }
        } else {
            new ApplyStereotypeCommand(null, element, stereotype).execute();
        }
    }
}
