/*
 * Finds the constraints that apply to an element, and reads and writes a constraint's
 * specification as text.
 */
package app.diagram;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EStructuralFeature.Setting;
import org.eclipse.uml2.common.util.UML2Util;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * Constraints of an element and the text of a constraint's specification (an opaque expression).
 */
public class ConstraintFinder {

    /** The constraints that name the element among their constrained elements. */
    public static List<Constraint> findConstraints(Element element) {
        List<Constraint> result = new ArrayList<>();
        // Scans every setting that refers to the element and keeps those in the constrained
        // elements feature of a Constraint.
        for (Setting setting : UML2Util.getInverseReferences(element)) {
            if (setting.getEStructuralFeature() == UMLPackage.Literals.CONSTRAINT__CONSTRAINED_ELEMENT
                    && !result.contains(setting.getEObject())) {
                result.add((Constraint) setting.getEObject());
            }
        }
        return result;
    }

    /** The specification's text, "" when there is none. */
    public static String getSpecification(Constraint constraint) {
        ValueSpecification specification = constraint.getSpecification();
        // A null stringValue is also turned into "".
        String text = specification == null ? null : specification.stringValue();
        return text == null ? "" : text;
    }

    /** Makes the specification an opaque expression whose only body is {@code text}. */
    public static void setSpecification(Constraint constraint, String text) {
        // An existing opaque expression is reused. Any other kind of specification, or none, is
        // replaced by a new opaque expression.
        OpaqueExpression expression = constraint.getSpecification() instanceof OpaqueExpression
                ? (OpaqueExpression) constraint.getSpecification()
                : UMLFactory.eINSTANCE.createOpaqueExpression();
        // Old bodies are cleared first, so only text remains as a body.
        expression.getBodies().clear();
        expression.getBodies().add(text);
        // The set is done only when the expression is new, so an existing specification is never
        // set to itself.
        if (constraint.getSpecification() != expression) {
            constraint.setSpecification(expression);
        }
    }
}
