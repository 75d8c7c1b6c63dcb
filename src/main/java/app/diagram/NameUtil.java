/*
 * Reads an element's name and strips a multiplicity suffix from a type expression, as stateless
 * helpers.
 */
package app.diagram;

import org.eclipse.uml2.uml.NamedElement;

/**
 * Small name helpers.
 */
public class NameUtil {

    /** The element's name; null when it is not a named element or has no name. */
    public static String getName(Object element) {
        return element instanceof NamedElement ? ((NamedElement) element).getName() : null;
    }

    /**
     * The type name of a type expression: the text before any multiplicity "[...]", trimmed, so
     * " Item[0..*]" gives "Item".
     */
    public static String normalizeName(String value) {
        // indexOf finds the first '[', so "A[1][2]" gives "A", and a value without any bracket is
        // only trimmed; a null value throws NullPointerException.
        int bracket = value.indexOf('[');
        return (bracket < 0 ? value : value.substring(0, bracket)).trim();
    }
}
