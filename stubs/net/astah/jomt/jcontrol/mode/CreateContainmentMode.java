// Stand-in for the modelling tool's core: whether one node may contain another.
package net.astah.jomt.jcontrol.mode;

import net.astah.jmodel.Presentation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.PackageableElement;

public class CreateContainmentMode {
    /** A package may contain packageable elements and a class classifiers, but never itself or one of its owners. */
    public boolean p(Presentation container, Presentation contained) {
        EObject a = container.getModel();
        EObject b = contained.getModel();
        if (a == null || b == null || EcoreUtil.isAncestor(b, a)) {
            return false;
        }
        return a instanceof Package && b instanceof PackageableElement
                || a instanceof org.eclipse.uml2.uml.Class && b instanceof Classifier;
    }
}
