/*
 * Reads EMF features as API elements through the shared ElementCache and writes them through
 * ModelEditing, choosing the write path by feature kind.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IElement;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Reads a feature as API elements and writes a feature through ModelEditing.
 */
public class EMFHelper {

    /**
     * The wrapped value of a single-valued reference, or null when unset or not of type.
     */
    public static <T> T getValue(EObject source, EStructuralFeature feature, Class<T> type) {
        // The feature must be single-valued and hold EObjects, or the cast fails.
        return ElementCache.getInstance().wrap((EObject) source.eGet(feature), type);
    }

    /**
     * The wrapped values of a many-valued reference, in order; values not of type are left out.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] getValues(EObject source, EStructuralFeature feature, Class<T> type) {
        // The feature must be many-valued and hold EObjects, or the cast fails.
        return ElementCache.getInstance().wrapToArray((List<EObject>) source.eGet(feature), type);
    }

    /**
     * A reference takes an API element (null unsets it); a many-valued attribute takes a list.
     */
    public static void setValue(EObject source, EStructuralFeature feature, Object value) throws InvalidEditingException {
        // References are tested first; only attributes are split by multiplicity.
        if (feature instanceof EReference) {
            ModelEditing.setReferenceValue(source, (EReference) feature, (IElement) value);
        } else if (feature.isMany()) {
            // value must be a List, or the cast fails.
            ModelEditing.setAttributeValues(source, (EAttribute) feature, (List<?>) value);
        } else {
            // For example, a single-valued attribute set to "x" ends here with value "x".
            ModelEditing.setAttributeValue(source, (EAttribute) feature, value);
        }
    }
}
