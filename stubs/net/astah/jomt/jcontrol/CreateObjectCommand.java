// Stand-in for the modelling tool's core: puts a new instance specification on a diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateObjectCommand extends CreateClassifierCommand {
    {
        kind = UMLPackage.Literals.INSTANCE_SPECIFICATION;
    }

    public InstanceSpecification aPV() {
        return (InstanceSpecification) created;
    }
}
