// Stand-in for the modelling tool's core: nests the contained element (target) in the container (source) and shows the link.
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.PackageableElement;

public class CreateContainmentCommand extends CreateRelationCommand {
    @Override
    protected void run() {
        checkTransaction();
        EObject container = getSourceElement();
        EObject contained = getTargetElement();
        if (container instanceof Package && contained instanceof PackageableElement) {
            ((Package) container).getPackagedElements().add((PackageableElement) contained);
        } else if (container instanceof org.eclipse.uml2.uml.Class && contained instanceof Classifier) {
            ((org.eclipse.uml2.uml.Class) container).getNestedClassifiers().add((Classifier) contained);
        }
        Presentations.show(diagram, presentation, null, null);
        Presentations.link(presentation, source, target);
    }
}
