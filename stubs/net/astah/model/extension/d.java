// Stand-in for the modelling tool's core: model extensions.
package net.astah.model.extension;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class d {
    /** The hyperlinks of an element or presentation. */
    public static List<Hyperlink> dB(EObject element) {
        return HyperlinkExtensions.getHyperlinks(element, false);
    }
}
