/*
 * Navigates between model elements and diagram elements by scanning content rather than keeping an
 * index. Presentations are found by walking everything in scope and testing each diagram element's
 * list of model elements. Edges at a node are found with EMF's usage cross-referencer over the
 * same scope. scopeOf picks the widest container available, so every lookup walks all loaded
 * content.
 */
package app.diagram;

import com.google.common.collect.Streams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.astah.dd.di.DiagramElement;
import net.astah.dd.di.Edge;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Links model elements and their presentations: the presentations of a model element, the model
 * of a presentation, the edges at a node and the elements of a diagram.
 */
public class ClassifierEdges {

    /** All presentations, in any diagram of the element's resource set, whose model is element. */
    public static List<DiagramElement> getPresentations(EObject element) {
        return findPresentations(element, DiagramElement.class);
    }

    public static <T> List<T> findPresentations(EObject element, Class<T> type) {
        List<T> result = new ArrayList<>();
        // The true argument resolves proxies during the walk, so cross-resource references are
        // followed.
        for (Iterator<?> it = EcoreUtil.getAllContents(scopeOf(element), true); it.hasNext();) {
            Object object = it.next();
            // An element counts when element appears anywhere in its model list, not only first.
            if (object instanceof DiagramElement && type.isInstance(object)
                    && ((DiagramElement) object).getModelElements().contains(element)) {
                result.add(type.cast(object));
            }
        }
        return result;
    }

    /** The first model element of the presentation, or null. */
    public static EObject modelOf(DiagramElement presentation) {
        // EObject.class accepts any model element, so this returns the first entry of the list.
        return (EObject) getModelOf(presentation, EObject.class);
    }

    /** The first model element of the presentation that is of the given type, or null. */
    public static Object getModelOf(Object presentation, Class<?> type) {
        // The argument is cast to DiagramElement, so any other object raises ClassCastException.
        for (Object model : ((DiagramElement) presentation).getModelElements()) {
            if (type.isInstance(model)) {
                return model;
            }
        }
        return null;
    }

    /** The edges whose source or target is the node. */
    public static List<Edge> getEdges(Object node) {
        List<Edge> edges = new ArrayList<>();
        // Any reference from an edge to the node counts, not only its source and target.
        for (EStructuralFeature.Setting setting : EcoreUtil.UsageCrossReferencer.find((EObject) node,
                scopeOf((EObject) node))) {
            // An edge that refers to the node through two features appears once, and edges keep
            // the order in which they were found.
            if (setting.getEObject() instanceof Edge && !edges.contains(setting.getEObject())) {
                edges.add((Edge) setting.getEObject());
            }
        }
        return edges;
    }

    /** The diagram elements inside a diagram. */
    public static Stream<DiagramElement> streamOf(EObject diagram) {
        // All descendants are walked, so elements nested inside other elements are included, in
        // tree order.
        return Streams.stream(diagram.eAllContents()).filter(DiagramElement.class::isInstance)
                .map(DiagramElement.class::cast);
    }

    public static List<DiagramElement> elementsOf(EObject diagram) {
        return streamOf(diagram).collect(Collectors.toList());
    }

    /** The element's resource set, resource or root, as a one-element collection. */
    private static Collection<Notifier> scopeOf(EObject element) {
        Resource resource = element.eResource();
        // A detached element is scoped to its root container, and a resource outside any resource
        // set is scoped to itself.
        Notifier scope = resource == null ? EcoreUtil.getRootContainer(element)
                : resource.getResourceSet() != null ? resource.getResourceSet() : resource;
        return Collections.singleton(scope);
    }
}
