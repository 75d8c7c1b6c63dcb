/*
 * Decides by Java type alone. Every instance specification passes except enumeration literals,
 * whatever its classifiers or slots.
 */
package app.diagram;

import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.InstanceSpecification;

/**
 * Which instance specifications the API shows as instance specifications or links.
 */
public class SpecificationTypes {

    /**
     * Enumeration literals are instance specifications too, but they have an element of their own.
     */
    public static boolean isSupported(InstanceSpecification specification) {
        return !(specification instanceof EnumerationLiteral);
    }
}
