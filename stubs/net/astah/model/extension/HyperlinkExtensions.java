// Stand-in for the modelling tool's core: model extensions.
package net.astah.model.extension;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

import com.fenralia.jude.api.inf.exception.BadTransactionException;
import net.astah.jmodel.ProjectHolder;
import net.astah.jmodel.ProjectHolderManager;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;

public class HyperlinkExtensions {
    /**
     * The hyperlinks of an element, as a live list: adding or removing a link adds or removes its
     * annotation on the element, and is refused without a transaction (see checkTransaction).
     * Objects that cannot keep annotations have none, in an unmodifiable list.
     */
    public static List<Hyperlink> getHyperlinks(EObject owner, boolean modifiable) {
        if (!(owner instanceof EModelElement)) {
            return Collections.emptyList();
        }
        List<EAnnotation> all = ((EModelElement) owner).getEAnnotations();
        List<Hyperlink> links = new AbstractList<Hyperlink>() {
            private int index(int i) {
                for (int k = 0; k < all.size(); k++) {
                    if (Hyperlink.SOURCE.equals(all.get(k).getSource()) && i-- == 0) {
                        return k;
                    }
                }
                throw new IndexOutOfBoundsException();
            }

            @Override
            public Hyperlink get(int i) {
                return new Hyperlink(all.get(index(i)));
            }

            @Override
            public int size() {
                return (int) all.stream().filter(a -> Hyperlink.SOURCE.equals(a.getSource())).count();
            }

            @Override
            public void add(int i, Hyperlink link) {
                checkTransaction();
                all.add(i == size() ? all.size() : index(i), link.annotation);
            }

            @Override
            public Hyperlink remove(int i) {
                checkTransaction();
                return new Hyperlink(all.remove(index(i)));
            }
        };
        return modifiable ? links : Collections.unmodifiableList(links);
    }

    /** Throws BadTransactionException unless the current project has an open transaction. */
    public static void checkTransaction() {
        ProjectHolder h = ProjectHolderManager.getInstance().getCurrentHolder();
        if (h == null || !h.document.isInTransaction()) {
            throw new BadTransactionException();
        }
    }
}
