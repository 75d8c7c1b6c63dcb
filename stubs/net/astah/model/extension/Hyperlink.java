// Stand-in for the modelling tool's core: model extensions.
package net.astah.model.extension;

import java.util.Objects;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;

/**
 * A hyperlink of an element, kept as an EAnnotation (source {@link #SOURCE}) on it so that it is
 * saved with the element: its type ("file", "url" or "model"), name, path, comment and, for a
 * model link, the target element.
 */
public class Hyperlink {
    public static final String SOURCE = "hyperlink";

    final EAnnotation annotation;

    Hyperlink(EAnnotation annotation) {
        this.annotation = annotation;
    }

    /** A link not yet on an element: add it to {@code HyperlinkExtensions.getHyperlinks(owner, true)}. */
    public Hyperlink(String type, String name, String path, EObject modelTarget) {
        annotation = EcoreFactory.eINSTANCE.createEAnnotation();
        annotation.setSource(SOURCE);
        annotation.getDetails().put("type", type);
        annotation.getDetails().put("name", name);
        annotation.getDetails().put("path", path);
        if (modelTarget != null) {
            annotation.getReferences().add(modelTarget);
        }
    }

    /** The element the link's annotation lies in (a presentation keeps it in a plain containment). */
    public EObject getOwner() {
        return annotation.eContainer();
    }

    public String getType() {
        return annotation.getDetails().get("type");
    }

    public String getName() {
        return annotation.getDetails().get("name");
    }

    public String getPath() {
        return annotation.getDetails().get("path");
    }

    public String getComment() {
        return annotation.getDetails().get("comment");
    }

    public void setDescription(String description) {
        annotation.getDetails().put("comment", description);
    }

    public EObject getModelTarget() {
        return annotation.getReferences().isEmpty() ? null : annotation.getReferences().get(0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Hyperlink && ((Hyperlink) o).annotation == annotation;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(annotation);
    }
}
