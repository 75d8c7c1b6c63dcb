/*
 * Keeps a key-to-value map of view properties on an EMF adapter, where storing null means the
 * property is absent.
 */
package app.diagram;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.impl.AdapterImpl;

/** The view properties (colours, user icon) of a presentation, attached to its diagram element. */
public abstract class ViewPropertyHolder extends AdapterImpl implements DiagramEntry {
    private final HashMap<String, Object> properties = new HashMap<String, Object>();

    /** A null value removes the property. */
    public void setProperty(String key, Object value) {
        // Removing on null keeps null values out of the map, so a null from getProperty always
        // means the key is unset.
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    /**
     * Returns the holder's own map rather than a copy, so changes made through it show up in this
     * holder directly.
     */
    public Map<String, Object> getProperties() {
        return properties;
    }

    public void clearProperties() {
        properties.clear();
    }
}
