/*
 * Reads and writes an element's two alias strings as entries under the keys alias1 and alias2 of
 * one EMF annotation. The read methods accept either a model element or a presentation, for which
 * they use its model; the setters accept only presentations. Reads never return null, while writes
 * go straight to EcoreUtil.setAnnotation.
 */
package app.diagram;

import net.astah.jmodel.Presentation;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The two aliases of a model element, kept as details of its "alias" annotation; the alias of a
 * presentation is that of its model element.
 */
public class AliasAccessor {
    /**
     * Source of the single annotation that holds both keys.
     */
    private static final String SOURCE = "alias";

    public static String readAlias1(EModelElement element) {
        return read(element, "alias1");
    }

    public static String readAlias2(EModelElement element) {
        return read(element, "alias2");
    }

    /**
     * A presentation whose model is not an EModelElement reads as "".
     */
    public static String getAlias1(Presentation presentation) {
        return read(presentation.getModel(), "alias1");
    }

    public static String getAlias2(Presentation presentation) {
        return read(presentation.getModel(), "alias2");
    }

    public static void setAlias1(Presentation presentation, String alias) {
        write(presentation.getModel(), "alias1", alias);
    }

    public static void setAlias2(Presentation presentation, String alias) {
        write(presentation.getModel(), "alias2", alias);
    }

    /** "" when the element has no such alias or is not an EModelElement. */
    private static String read(Object element, String key) {
        String alias = element instanceof EModelElement ? EcoreUtil.getAnnotation((EModelElement) element, SOURCE, key)
                : null;
        return alias == null ? "" : alias;
    }

    private static void write(Object element, String key, String alias) {
        // The model must be an EModelElement; any other model fails the cast with
        // ClassCastException.
        EcoreUtil.setAnnotation((EModelElement) element, SOURCE, key, alias);
    }
}
