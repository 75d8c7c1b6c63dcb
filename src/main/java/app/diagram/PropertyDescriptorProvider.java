/*
 * An EMF adapter that builds, on demand, a descriptor for the attribute shown as an element's
 * label. isAdapterForType matches only this class, so the adapter is found by its own type. Each
 * call makes a new descriptor that uses the feature name as both display name and description.
 */
package app.diagram;

import net.astah.notation.mindmap.MMNotationPackage;
import net.astah.notation.mindmap.MMTopicShape;

import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/**
 * Gives the descriptor of the property shown as an element's label: its "name" attribute, or a
 * mind-map topic's label.
 */
public class PropertyDescriptorProvider extends AdapterImpl {

    @Override
    public boolean isAdapterForType(Object type) {
        return type == PropertyDescriptorProvider.class;
    }

    /** Returns null when the element has no name attribute. */
    public IItemPropertyDescriptor getPropertyDescriptor(Object object) {
        // Any object that is not a topic shape must be an EObject, or the cast throws. A "name"
        // feature that is a reference rather than an attribute also ends in null below.
        EStructuralFeature feature = object instanceof MMTopicShape ? MMNotationPackage.Literals.MM_TOPIC_SHAPE__LABEL
                : ((EObject) object).eClass().getEStructuralFeature("name");
        if (feature instanceof EAttribute) {
            return new ItemPropertyDescriptor(FeatureValueProvider.FACTORY, feature.getName(), feature.getName(),
                    feature);
        }
        return null;
    }
}
