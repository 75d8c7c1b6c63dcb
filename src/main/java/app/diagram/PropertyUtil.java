/*
 * Thin wrappers over UML2 Property. Association membership separates plain attributes from
 * association ends, and default values are set from text.
 */
package app.diagram;

import org.eclipse.uml2.uml.Property;

/**
 * Property helpers.
 */
public class PropertyUtil {

    /** True for a plain attribute, false for an association end. */
    public static boolean isDirect(Property property) {
        return property.getAssociation() == null;
    }

    /** Sets the default value from text through UML2 (a literal matching the type); null removes it. */
    public static void setDefaultValue(Property property, String value) {
        property.setDefault(value);
    }
}
