/*
 * Finds EMF.Edit adapters for model objects by asking a fixed chain of adapter factories in turn.
 * Any property source it finds is wrapped so that attributes belonging to no class get editable
 * descriptors. adapt looks up the object's editing domain and delegates to findAdapter.
 * getAdapterFactory falls back to the shared reflective factory when the domain has no adapter
 * factory. That one static reflective instance also backs the extra text descriptors.
 */
package app.diagram;

import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

/**
 * Adapters of model objects from the editing domain's adapter factory; the diagram's own
 * providers and EMF.Edit's reflective item providers serve what it does not.
 */
public class AdapterUtil {

    /**
     * Shared by every domain without an adapter factory and used as the last factory in the chain,
     * so the same instance is asked each time.
     */
    private static final AdapterFactory REFLECTIVE = new ReflectiveItemProviderAdapterFactory();

    /**
     * Any domain that is not an AdapterFactoryEditingDomain, including null, gets the reflective
     * factory.
     */
    public static AdapterFactory getAdapterFactory(EditingDomain domain) {
        return domain instanceof AdapterFactoryEditingDomain ? ((AdapterFactoryEditingDomain) domain).getAdapterFactory() : REFLECTIVE;
    }

    public static <T> T adapt(Object object, Class<T> type) {
        // The domain reported for the object decides the first factory. A domain without an
        // adapter factory makes the reflective factory both first and last in the chain.
        return findAdapter(AdapterFactoryEditingDomain.getEditingDomainFor(object), object, type);
    }

    /**
     * Tries the domain's factory, then FeatureValueProvider.FACTORY, then the reflective one; null
     * when none of them adapts the object to type.
     */
    public static <T> T findAdapter(EditingDomain domain, Object object, Class<T> type) {
        // Order matters: the domain's own providers win, the diagram's feature value providers
        // come next, and the reflective providers serve only what neither of them adapts.
        for (AdapterFactory factory : new AdapterFactory[] { getAdapterFactory(domain), FeatureValueProvider.FACTORY, REFLECTIVE }) {
            // A factory that does not declare the type is skipped without calling adapt. A null
            // result or one of the wrong type falls through to the next factory, since isInstance
            // is false for null.
            Object adapter = factory.isFactoryForType(type) ? factory.adapt(object, type) : null;
            if (type.isInstance(adapter)) {
                // Only property sources are wrapped; every other adapter is returned as found.
                return type.cast(type == IItemPropertySource.class ? withTextFeatures((IItemPropertySource) adapter) : adapter);
            }
        }
        return null;
    }

    /**
     * Adds descriptors for the text features of UmlFeatureLiterals (attributes of no class), which
     * write the text through UmlFeatureLiterals.setText.
     */
    private static IItemPropertySource withTextFeatures(IItemPropertySource source) {
        // Delegates everything to the found source except descriptor lookup for attributes that
        // belong to no class.
        return new IItemPropertySource() {
            public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
                return source.getPropertyDescriptors(object);
            }

            public Object getEditableValue(Object object) {
                return source.getEditableValue(object);
            }

            public IItemPropertyDescriptor getPropertyDescriptor(Object object, Object feature) {
                // Attributes that have a containing class, and all features that are not
                // attributes, go to the wrapped source unchanged.
                if (!(feature instanceof EAttribute) || ((EAttribute) feature).getEContainingClass() != null) {
                    return source.getPropertyDescriptor(object, feature);
                }
                EAttribute text = (EAttribute) feature;
                // The attribute's name serves as both the descriptor's id and its display name.
                return new ItemPropertyDescriptor(REFLECTIVE, text.getName(), text.getName(), text) {
                    @Override
                    public void setPropertyValue(Object owner, Object value) {
                        // The value is cast to String before it reaches setText, so a non-string
                        // value throws ClassCastException.
                        UmlFeatureLiterals.setText((EObject) owner, text, (String) value);
                    }

                    @Override
                    public void resetPropertyValue(Object owner) {
                        // Reset writes null text through the same path as a normal write.
                        UmlFeatureLiterals.setText((EObject) owner, text, null);
                    }
                };
            }
        };
    }
}
