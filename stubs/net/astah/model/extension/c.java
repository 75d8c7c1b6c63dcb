// Stand-in for the modelling tool's core: model extensions.
package net.astah.model.extension;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public class c {
    /** The hyperlinks of an element or presentation, as a copy. */
    public static EList<Hyperlink> dy(EObject element) {
        return new BasicEList<Hyperlink>(HyperlinkExtensions.getHyperlinks(element, false));
    }
}
