// Stand-in for the modelling tool's core: model extensions.
package net.astah.model.extension;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.util.EcoreUtil;

/** The definition text of an element, kept as an EAnnotation on it so that it is saved with it. */
public class ModelExtension {
    private static final String SOURCE = "definition";

    public static String getDefinition(EModelElement element) {
        return EcoreUtil.getAnnotation(element, SOURCE, "value");
    }

    /** Refused without an open transaction on the current project. */
    public static void setDefinition(EModelElement element, String definition) {
        net.astah.jmodel.ProjectHolder h = net.astah.jmodel.ProjectHolderManager.getInstance().getCurrentHolder();
        if (h == null || !h.document.isInTransaction()) {
            throw new com.fenralia.jude.api.inf.exception.BadTransactionException();
        }
        EcoreUtil.setAnnotation(element, SOURCE, "value", definition);
    }
}
