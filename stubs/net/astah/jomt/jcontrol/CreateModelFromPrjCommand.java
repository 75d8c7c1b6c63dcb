// Stand-in for the modelling tool's core: makes a new model in a package of the project.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateModelFromPrjCommand extends BaseCommand {
    public void h(Object session, Package parent, String name) {
        checkTransaction();
        created = create(UMLPackage.Literals.MODEL, parent, name);
    }

    public Model aQt() {
        return (Model) created;
    }
}
