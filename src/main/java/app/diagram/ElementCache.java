/*
 * Maps each EMF object to one wrapper, shared through the static instance. Every wrap method ends
 * in wrapAs. For a null object wrapAs returns null. Otherwise it builds the wrapper once through
 * computeIfAbsent, using the first factory in ascending getEntityType order that returns non-null.
 * It then returns the wrapper only if it is an instance of the requested class. The list and array
 * helpers skip any element whose wrapper is missing or of another class.
 */
package app.diagram;

import com.fenralia.jude.api.imp.EntityFactory;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IHyperlink;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.function.Function;

import net.astah.dd.di.DiagramElement;
import net.astah.jmodel.Presentation;
import net.astah.model.extension.Hyperlink;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A cache of EMF objects to their wrappers
 */
public class ElementCache {

	@SuppressWarnings("rawtypes")
	private EntityFactory[] factories;

	private Map<EObject, Object> cache = new HashMap<EObject, Object>();

	/**
	 * Function interface for looking up adapters to EObjects
	 */
	private final Function<EObject, Object> factoryLookup = (EObject object) -> {
		EntityFactory[] facs = loadFactories();
		for (EntityFactory factory : facs) {
			Object result = factory.createEntity(object);
			// The first non-null result wins, so factory order decides which wrapper an object
			// gets.
			if (result != null) return result;
		}
		return null;
	};

	

	protected static ElementCache instance = new ElementCache();
	protected ElementCache() {
	}
	
	public static ElementCache getInstance() {
		return instance;
	}
	
	public void clear() {
		// Only wrappers are dropped, not the loaded factories. After clearing, wrapping the same
		// object builds a new wrapper, so identity comparisons with wrappers obtained before the
		// clear no longer hold.
		cache.clear();
	}


	public Object wrap(EObject object) {
		return this.wrapAs(object, Object.class);
	}

	public <T> T wrap(EObject object, Class<T> cls) {
		return wrapAs(object, cls);
	}

	public <T> T wrapFirst(Iterable<? extends EObject> iter, Class<T> cls) {
		for (EObject element : iter) {
			Object result = wrapAs(element, cls);
			// Elements with no wrapper, or with a wrapper that is not a cls, are skipped. The
			// result is therefore the first element that wraps as cls, not simply the first
			// element.
			if (result != null) return cls.cast(result);
		}
		return null;
	}

	public <T> List<T> wrapAll(Iterable<? extends EObject> iter, Class<T> cls) {
		List<T> result = new ArrayList<T>();
		for (EObject element : iter) {
			T converted = wrapAs(element, cls);
			if (converted != null) result.add(converted);
		}
		// An empty result returns the shared immutable empty list, and any other result is a
		// read-only view, so callers cannot add to either one.
		if (result.isEmpty()) {
			return Collections.emptyList();
		}
		return Collections.unmodifiableList(result);
	}


	@SuppressWarnings("unchecked")
	public <T> T[] wrapToArray(Iterable<?> iter, Class<T> cls) {
		List<T> result = new ArrayList<T>();
		for (Object element : iter) {
			// Each element is cast to EObject, so a non-EObject in iter throws ClassCastException.
			T converted = wrapAs((EObject) element, cls);
			if (converted != null) result.add(converted);
		}
		if (result.isEmpty()) {
			// cls sets the runtime array type, so the unchecked cast yields a real T[]. For
			// example, IAction.class with no matches gives an IAction[] of length 0.
			return (T[]) Array.newInstance(cls, 0);
		}
		return result.toArray((T[]) Array.newInstance(cls, result.size()));
	}
	
	public IHyperlink wrapHyperlink(Hyperlink link) {
        if (link == null) return null;
        return new ModelHyperlink(link);
    }

    public IHyperlink[] wrapHyperlinks(List<Hyperlink> list) {
        // The array has one slot per list entry, and a null entry stays null because wrapHyperlink
        // returns null for it.
        IHyperlink[] result = new IHyperlink[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = wrapHyperlink(list.get(i));
        }
        return result;
    }
    
    public IPresentation presentationOf(DiagramElement element) {
    	DiagramElement presentation = resolveDiagramElement(element);
    	return wrapAs(presentation, IPresentation.class);
    }
    
    private DiagramElement resolveDiagramElement(DiagramElement element) {
    	DiagramElement result = element;
    	// Only notation diagram elements, and only those linked to at least one model element, are
    	// resolved. Any other element is returned as given.
    	if (element instanceof net.astah.notation.DiagramElement) {
    		EList<EObject> modelElements = element.getModelElements();
    		if (modelElements.size() > 0) {
	    		// Among the presentations of the first model element, pick the one this element links to
	    		Iterable<DiagramElement> candidates = ClassifierEdges.getPresentations(modelElements.get(0));
	    		for (DiagramElement candidate : candidates) {
	    			// result is reassigned inside the loop, so later candidates are compared with
	    			// the link of the newly chosen element. For example, if E links to P and P
	    			// links to Q, and P comes before Q in the list, one pass moves E to P and then
	    			// to Q.
	    			if (!candidate.equals(result) && candidate == result.getLinkedElement()) {
	    				result = candidate;
	    			}
	    		}
    		}
    	}
		return result;
	}

	public List<IPresentation> wrapPresentations(Iterable<? extends Presentation> iter) {
        return wrapAll(iter, IPresentation.class);
    }

    public <T extends IPresentation> List<T> wrapPresentationList(Iterable<? extends Presentation> iter, Class<T> cls) {
        return wrapAll(iter, cls);
    }

    public <T extends IPresentation> T[] wrapPresentationArray(Iterable<? extends EObject> iter, Class<T> cls) {
        return wrapToArray(iter, cls);
    }

    public IElement wrapElement(EObject object) {
        return wrapAs(object, IElement.class);
    }

    public <T extends EObject> IElement firstElement(Iterable<T> iter) {
        for (T element : iter) {
            IElement result = wrapElement(element);
            if (result != null) return result;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends IElement> List<T> wrapElements(Iterable<?> iter) {
        // The unchecked cast gives callers a List<T>, but the elements were checked only against
        // IElement, not against T.
        return (List<T>) wrapAll((Iterable<? extends EObject>) iter, IElement.class);
    }

    public <T extends IElement> List<T> wrapElementList(Iterable<? extends EObject> iter, Class<T> cls) {
        return wrapAll(iter, cls);
    }

    public <T extends IElement> T[] wrapElementArray(Iterable<? extends EObject> iter, Class<T> cls) {
        return wrapToArray(iter, cls);
    }

	private <T> T wrapAs(EObject object, Class<T> cls) {
		if (object == null) return null;
		// HashMap.computeIfAbsent stores nothing when the function returns null, so an object that
		// no factory handles is sent through the factories again on every call.
		Object wrapper = cache.computeIfAbsent(object, factoryLookup);
		// A cached wrapper of another class gives null here but stays cached for requests of other
		// classes.
		if (cls.isInstance(wrapper)) {
			return cls.cast(wrapper);
		} else {
			return null;
		}
	}
	
	@SuppressWarnings("rawtypes")
	private EntityFactory[] loadFactories() {
		// Factories are loaded by ServiceLoader on the first cache miss, and the sorted array is
		// reused after that.
		if (factories == null) {
			List<EntityFactory> list = new ArrayList<EntityFactory>();
			Iterator<EntityFactory> iter = ServiceLoader.load(EntityFactory.class).iterator();
			while (iter.hasNext()) {
				EntityFactory factory = iter.next();
				list.add(factory);
			}
			// Sort by ascending value, lowest first
			list.sort(Comparator.comparingInt(EntityFactory::getEntityType));
			factories = list.toArray(new EntityFactory[list.size()]);
		}
		return factories;
	}
}
