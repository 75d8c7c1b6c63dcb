/*
 * Answers two questions about a UML template parameter: which classifier types it, and what its
 * default is as text.
 */
package app.diagram;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.ClassifierTemplateParameter;
import org.eclipse.uml2.uml.ParameterableElement;
import org.eclipse.uml2.uml.TemplateParameter;
import org.eclipse.uml2.uml.TypedElement;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * Template parameter lookups.
 */
public class TemplateUtil {

    /**
     * The parameter's type: its first constraining classifier; else the classifier it declares (owned
     * by the parameter), or the type of the value it declares.
     */
    public static Classifier getConstrainingClassifier(TemplateParameter parameter) {
        // Checks run in order. A classifier parameter's first constraining classifier wins, e.g. a
        // T constrained by Number gives Number. Otherwise a typed parametered element gives its
        // type, and a classifier parametered element gives itself.
        if (parameter instanceof ClassifierTemplateParameter
                && !((ClassifierTemplateParameter) parameter).getConstrainingClassifiers().isEmpty()) {
            return ((ClassifierTemplateParameter) parameter).getConstrainingClassifiers().get(0);
        }
        ParameterableElement element = parameter.getParameteredElement();
        if (element instanceof TypedElement && ((TypedElement) element).getType() instanceof Classifier) {
            return (Classifier) ((TypedElement) element).getType();
        }
        return element instanceof Classifier ? (Classifier) element : null;
    }

    /** The default as text: a value's text or an element's name; null when there is no default. */
    public static Object getDefaultValue(TemplateParameter parameter) {
        ParameterableElement value = parameter.getDefault();
        // A value-specification default gives its string value. Any other default, including none,
        // goes to NameUtil.getName, which decides the result for null.
        return value instanceof ValueSpecification ? ((ValueSpecification) value).stringValue() : NameUtil.getName(value);
    }
}
