/*
 * Filters candidate types for an operation's parameters. The context operation is set beforehand
 * through setContext and stays in place between tests.
 */
package app.diagram;

import java.util.function.Predicate;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.TemplateParameter;

/**
 * Accepts the classifiers that may type a parameter of the context operation: no associations,
 * and a template parameter's type only inside its own template (the operation or its owners).
 */
public class TypeFilter implements Predicate<EObject> {
    private Operation context;

    public void setContext(Operation context) {
        this.context = context;
    }

    @Override
    public boolean test(EObject object) {
        if (!(object instanceof Classifier) || object instanceof Association) {
            return false;
        }
        TemplateParameter parameter = ((Classifier) object).getOwningTemplateParameter();
        // Without a context, any template parameter's type is rejected. For example, T of class C
        // is accepted only when the operation lies within C; isAncestor also counts the operation
        // itself as its own template.
        return parameter == null || context != null && parameter.getSignature() != null
                && EcoreUtil.isAncestor(parameter.getSignature().getTemplate(), context);
    }
}
