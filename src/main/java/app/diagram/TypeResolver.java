/*
 * Resolves a written type name by scanning every object under the context's root container. It
 * returns the first type that matches by simple name or by qualified-name suffix.
 */
package app.diagram;

import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Type;

/**
 * Finds a type by the name written in a type expression.
 */
public class TypeResolver {

    /**
     * The first type in the model of {@code context} whose name is {@code name}, or whose qualified
     * name is or ends with {@code name} ("Model::p::C" matches "p::C"); null when none does.
     */
    public static Object resolveType(String name, EObject context) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        String wanted = name.trim();
        // Objects are visited in containment order, so when two types are both named C, the first
        // one reached wins.
        for (Iterator<EObject> i = EcoreUtil.getRootContainer(context).eAllContents(); i.hasNext();) {
            EObject next = i.next();
            if (next instanceof Type) {
                Type type = (Type) next;
                String qualified = type.getQualifiedName();
                // The "::" before the wanted name keeps "Model::xp::C" from matching "p::C".
                // Surrounding spaces in the input were already trimmed.
                if (wanted.equals(type.getName())
                        || qualified != null && (qualified.equals(wanted) || qualified.endsWith("::" + wanted))) {
                    return type;
                }
            }
        }
        return null;
    }
}
