/*
 * Builds fallback display names and recurses into unnamed actual arguments, so nested bindings are
 * spelled out, e.g. "Map<K->String,V->List<T->Item>>".
 */
package app.diagram;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.ParameterableElement;
import org.eclipse.uml2.uml.TemplateBinding;
import org.eclipse.uml2.uml.TemplateParameterSubstitution;

/**
 * Display names of classifiers that have none of their own.
 */
public class ClassifierNames {

    /**
     * An unnamed bound classifier is named after its template and substitutions, e.g.
     * "List<T->Item>"; any other unnamed classifier after its metaclass, e.g. "Class".
     */
    public static String formatName(Classifier classifier) {
        // Only the template bindings are checked here, not the name.
        if (classifier.getTemplateBindings().isEmpty()) {
            return classifier.eClass().getName();
        }
        // Only the first binding is shown when a classifier has several.
        TemplateBinding binding = classifier.getTemplateBindings().get(0);
        StringBuilder sb = new StringBuilder();
        // Without a signature, the name starts directly with '<'.
        if (binding.getSignature() != null) {
            sb.append(NameUtil.getName(binding.getSignature().getTemplate()));
        }
        sb.append('<');
        for (TemplateParameterSubstitution s : binding.getParameterSubstitutions()) {
            // A comma goes before every substitution but the first, which is detected by the
            // buffer still ending in '<'.
            if (sb.charAt(sb.length() - 1) != '<') {
                sb.append(',');
            }
            // A substitution without a formal passes null to NameUtil.getName.
            ParameterableElement formal = s.getFormal() == null ? null : s.getFormal().getParameteredElement();
            sb.append(NameUtil.getName(formal)).append("->").append(name(s.getActual()));
        }
        return sb.append('>').toString();
    }

    private static String name(ParameterableElement element) {
        // Unnamed classifiers given as actuals recurse, and anything else, including null, is
        // named by NameUtil.getName.
        return element instanceof Classifier && ((NamedElement) element).getName() == null
                ? formatName((Classifier) element) : NameUtil.getName(element);
    }
}
