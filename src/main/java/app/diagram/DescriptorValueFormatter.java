/*
 * Turns the value of an item property into text.
 */
package app.diagram;

import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;

/**
 * Reads a property through its descriptor as text.
 */
public class DescriptorValueFormatter {

    /** Returns null when the property has no value. */
    public static String format(IItemPropertyDescriptor descriptor, Object object) {
        // The value of a nested property source is replaced by its editable value, for example a
        // wrapped attribute value, before toString is called.
        Object value = descriptor.getPropertyValue(object);
        if (value instanceof IItemPropertySource) {
            value = ((IItemPropertySource) value).getEditableValue(object);
        }
        return value != null ? value.toString() : null;
    }
}
