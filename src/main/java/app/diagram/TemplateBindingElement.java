/*
 * Adapts a UML template binding to the API interface. Model objects go through the shared
 * ElementCache, so callers receive API elements rather than UML ones.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.ITemplateBinding;

import org.eclipse.uml2.uml.TemplateBinding;

/**
 * {@link ITemplateBinding} over a UML TemplateBinding: the bound class and the template whose
 * signature it binds.
 */
public class TemplateBindingElement extends ModelElementAdapter implements ITemplateBinding {

    private final TemplateBinding binding;

    public TemplateBindingElement(TemplateBinding binding) {
        super(binding);
        this.binding = binding;
    }

    public IClass getBoundElement() {
        // The cast expects the bound element to wrap to an IClass. Any other wrapper type throws
        // ClassCastException.
        return (IClass) ElementCache.getInstance().wrapElement(binding.getBoundElement());
    }

    /** The template owning the bound signature; null when the signature is unset. */
    public IClass getTemplate() {
        // The signature is checked for null, but its template is passed on unchecked.
        return binding.getSignature() == null ? null
                : (IClass) ElementCache.getInstance().wrapElement(binding.getSignature().getTemplate());
    }
}
