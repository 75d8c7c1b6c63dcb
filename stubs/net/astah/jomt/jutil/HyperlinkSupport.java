// Stand-in for the modelling tool's core: attaches hyperlinks (file, URL or model element) to an element.
package net.astah.jomt.jutil;

import net.astah.model.extension.Hyperlink;
import net.astah.model.extension.HyperlinkExtensions;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

public class HyperlinkSupport {
    /** A file URI gives a file link (name and directory), any other a URL link. */
    public static Hyperlink createHyperlink(EObject owner, URI uri) {
        return uri.isFile()
                ? add(owner, new Hyperlink("file", uri.lastSegment(), uri.trimSegments(1).toFileString(), null))
                : add(owner, new Hyperlink("url", uri.toString(), "", null));
    }

    public static Hyperlink createElementHyperlink(EObject owner, EObject element) {
        return add(owner, new Hyperlink("model", "", "", element));
    }

    private static Hyperlink add(EObject owner, Hyperlink link) {
        HyperlinkExtensions.checkTransaction();
        HyperlinkExtensions.getHyperlinks(owner, true).add(link);
        return link;
    }
}
