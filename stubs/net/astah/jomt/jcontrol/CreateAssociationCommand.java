// Stand-in for the modelling tool's core: builds an association (member end 0 typed by the source).
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateAssociationCommand extends CreateRelationCommand {
    private String role1;
    private String role2;

    public void eE(boolean b) {
    }

    public void eF(boolean b) {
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
        a.createOwnedEnd(role1, (Type) source);
        a.createOwnedEnd(role2, (Type) target);
        return a;
    }
}
