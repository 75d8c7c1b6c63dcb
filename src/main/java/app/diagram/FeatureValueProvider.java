/*
 * Keeps per-element style values in an EMF adapter attached to the element. The first read or
 * write through `of` attaches the adapter, and later calls reuse it, so values last as long as the
 * adapter stays on the element. Style changes go through createSetCommand so that they can be
 * undone. FACTORY also creates PropertyDescriptorProvider adapters.
 */
package app.diagram;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;

/**
 * Holds the style values of one diagram element (colours, font, auto resize, mind map styles).
 * Unset fonts read as the default font URI.
 */
public class FeatureValueProvider extends AdapterImpl {

    public enum FeatureKey {
        AUTO_RESIZE, FILL_COLOR, LINE_COLOR, FONT_COLOR, FONT
    }

    /**
     * Returned for FONT whenever no font value is stored.
     */
    static final URI DEFAULT_FONT = URI.createURI("font://Dialog/12/normal");

    /** Gives the FeatureValueProvider and PropertyDescriptorProvider adapters of an element. */
    public static final AdapterFactory FACTORY = new AdapterFactoryImpl() {
        @Override
        public boolean isFactoryForType(Object type) {
            // Also serves PropertyDescriptorProvider requests.
            return type == FeatureValueProvider.class || type == PropertyDescriptorProvider.class;
        }

        @Override
        protected Adapter createAdapter(Notifier target, Object type) {
            // Any type other than FeatureValueProvider gets a PropertyDescriptorProvider.
            return type == FeatureValueProvider.class ? new FeatureValueProvider() : new PropertyDescriptorProvider();
        }
    };

    /**
     * Keyed by FeatureKey values; a null value reads the same as a missing one.
     */
    final Map<Object, Object> values = new HashMap<>();

    @Override
    public boolean isAdapterForType(Object type) {
        return type == FeatureValueProvider.class;
    }

    public Object getFeatureValue(Object element, Object feature) {
        // Reads the element's own provider, not this one.
        Object value = of(element).values.get(feature);
        return value == null && feature == FeatureKey.FONT ? DEFAULT_FONT : value;
    }

    static FeatureValueProvider of(Object element) {
        // adapt returns the provider already on the element, or creates one and attaches it.
        return (FeatureValueProvider) FACTORY.adapt((Notifier) element, FeatureValueProvider.class);
    }

    static Command createSetCommand(Object element, final Object key, final Object value) {
        // The map is fetched when the command is built, so building the command already attaches
        // the provider.
        final Map<Object, Object> map = of(element).values;
        return new AbstractCommand() {
            private Object oldValue;

            @Override
            protected boolean prepare() {
                // Always executable.
                return true;
            }

            @Override
            public void execute() {
                // put returns the previous value, or null when the key was unset.
                oldValue = map.put(key, value);
            }

            @Override
            public void undo() {
                // After undo, a formerly unset key holds null; getFeatureValue reads that as
                // unset, so FONT falls back to DEFAULT_FONT again.
                map.put(key, oldValue);
            }

            @Override
            public void redo() {
                execute();
            }
        };
    }
}
