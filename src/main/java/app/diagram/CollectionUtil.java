/*
 * Collects the DiagramEntry adapters attached to an EMF element.
 */
package app.diagram;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import org.eclipse.emf.common.notify.Notifier;

public class CollectionUtil {

    /**
     * The DiagramEntry adapters attached to the element, in attachment order.
     */
    public static List<DiagramEntry> entriesOf(Notifier element) {
        // The result is a new list, so later changes to the element's adapters do not show in it,
        // and callers may modify it.
        return Lists.newArrayList(Iterables.filter(element.eAdapters(), DiagramEntry.class));
    }
}
