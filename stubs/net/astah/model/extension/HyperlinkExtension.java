// Stand-in for the modelling tool's core: model extensions.
package net.astah.model.extension;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class HyperlinkExtension {
    public static List<Hyperlink> getHyperlinks(EObject element) {
        return HyperlinkExtensions.getHyperlinks(element, false);
    }
}
