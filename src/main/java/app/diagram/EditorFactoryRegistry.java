package app.diagram;

import com.fenralia.jude.api.imp.EditorFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Editor factory that delegates to the factories found through the
 * ServiceLoader and caches the editor created for each type.
 */
class EditorFactoryRegistry extends ArrayList<EditorFactory> implements
        EditorFactory, Function {

    private static final long serialVersionUID = 1L;

    private final Iterator<EditorFactory> factoryIterator;
    private final Map<Class<?>, Object> editorCache;

    public EditorFactoryRegistry() {
        super();
        factoryIterator = ServiceLoader.load(EditorFactory.class).iterator();
        editorCache = new ConcurrentHashMap<>();
    }

    /**
     * Gets an instance of the specified interface.
     *
     * @param   <T>         the type of the editor to be returned.
     * @param   editorType  the interface to be returned.
     * @return  the instance of the specified interface class, or null if no factory provides one.
     */
    @Override
    public <T> T createEditor(Class<T> editorType) {
        // ConcurrentHashMap records no null result, so a type that no factory supports is searched
        // again on every call.
        return editorType.cast(editorCache.computeIfAbsent(editorType, this::findEditor));
    }

    /**
     * Tries the factories already in this list first, then pulls more from the ServiceLoader one
     * at a time and appends them, so each provider is loaded once. Synchronized because both the
     * list and the shared iterator change here.
     */
    public synchronized Object findEditor(Class<?> editorType) {
        ListIterator<EditorFactory> iter = listIterator();
        Object editor;
        for (EditorFactory factory; ; ) {
            if (iter.hasNext()) {
                factory = iter.next();
            } else if (factoryIterator.hasNext()) {
                factory = factoryIterator.next();
                iter.add(factory);
            } else {
                return null;
            }
            editor = factory.createEditor(editorType);
            if (editor != null) {
                return editor;
            }
        }
    }

    @Override
    public Object apply(Object o) {
        return findEditor((Class<?>) o);
    }
}
