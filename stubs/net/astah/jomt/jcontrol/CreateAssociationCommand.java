// Stand-in for the modelling tool's core: builds an association; its member ends are the target's, then the source's.
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.StructuredClassifier;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateAssociationCommand extends CreateRelationCommand {
    private String role1;
    private String role2;
    private boolean navigable1;
    private boolean navigable2;

    /** Makes the end typed by the source (role 1) navigable. */
    public void eE(boolean b) {
        navigable1 = b;
    }

    /** Makes the end typed by the target (role 2) navigable. */
    public void eF(boolean b) {
        navigable2 = b;
    }

    public void hh(String role) {
        role1 = role;
    }

    public void hg(String role) {
        role2 = role;
    }

    @Override
    protected EObject relate(EObject source, EObject target) {
        Association a = create(UMLPackage.Literals.ASSOCIATION, ((Type) source).getNearestPackage(), name);
        end(a, role2, (Type) target, source, navigable2);
        end(a, role1, (Type) source, target, navigable1);
        return a;
    }

    /** A navigable end is an attribute of the class at the other end; any other end is owned by the association. */
    private static void end(Association a, String role, Type type, EObject other, boolean navigable) {
        if (navigable && other instanceof StructuredClassifier) {
            a.getMemberEnds().add(((StructuredClassifier) other).createOwnedAttribute(role, type));
        } else {
            a.createOwnedEnd(role, type);
        }
    }
}
