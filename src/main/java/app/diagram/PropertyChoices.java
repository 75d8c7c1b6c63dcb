/*
 * Computes the values a feature of an object may take. It prefers what the edit layer's property
 * descriptor offers and otherwise searches the object's model.
 */
package app.diagram;

import java.util.Collection;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/**
 * Lists the values a feature may take, as its property descriptor offers them.
 */
public class PropertyChoices {

    /** Without a descriptor, every object of the feature's type reachable from the object. */
    public static Collection<?> findChoiceValues(AdapterFactory adapterFactory, EObject object,
            EStructuralFeature feature) {
        // A null adapter factory, or one that adapts the object to no property source, leads
        // straight to the fallback below.
        Object source = adapterFactory != null ? adapterFactory.adapt(object, IItemPropertySource.class) : null;
        IItemPropertyDescriptor descriptor = source instanceof IItemPropertySource
                ? ((IItemPropertySource) source).getPropertyDescriptor(object, feature) : null;
        if (descriptor != null) {
            return descriptor.getChoiceOfValues(object);
        }
        // In the fallback, ItemPropertyDescriptor collects the objects reachable from object and
        // keeps those of the feature's type.
        return ItemPropertyDescriptor.getReachableObjectsOfType(object, feature.getEType());
    }
}
