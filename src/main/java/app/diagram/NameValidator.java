package app.diagram;

import java.util.Objects;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Namespace;

/**
 * Name clash check inside a namespace. Two members clash when they have the same non-empty name and
 * one's metaclass is the other's or a subtype of it (UML's distinguishability rule), e.g. two
 * classes or a class and an activity, but not a class and an actor.
 */
public class NameValidator {

    /**
     * True when {@code name} is free in {@code owner} for {@code element}; the element itself is not
     * compared. An owner that is not a namespace, and an empty name, never clash.
     */
    public static boolean isUniqueName(EditingDomain domain, EObject owner, NamedElement element, String name) {
        if (!(owner instanceof Namespace) || name == null || name.isEmpty()) {
            return true;
        }
        EClass kind = element.eClass();
        for (NamedElement member : ((Namespace) owner).getOwnedMembers()) {
            if (member != element && Objects.equals(name, member.getName())
                    && (kind.isSuperTypeOf(member.eClass()) || member.eClass().isSuperTypeOf(kind))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when {@code candidate}, not yet added, could join {@code owner} under its current name.
     */
    public static boolean canAddMember(EditingDomain domain, EObject owner, NamedElement candidate) {
        return isUniqueName(domain, owner, candidate, candidate.getName());
    }
}
