/*
 * Runs EMF's Diagnostician over every root of the given resources and folds each diagnostic that
 * is not OK into one status; canConvey adds UML's rule on conveyed classifiers.
 */
package app.diagram;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.InformationFlow;
import org.eclipse.uml2.uml.InformationItem;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Signal;

/**
 * Validates the project's resources against UML's constraints (UML2's validator through EMF's
 * Diagnostician), and UML's rule on what an information flow may convey.
 */
public class ModelValidator {
    private final List<Resource> resources;

    public ModelValidator(EditingDomain domain, List<Resource> resources) {
        this.resources = resources;
    }

    /** The worst problem of every root object of the resources, as a status (OK when none). */
    public IStatus validate(IProgressMonitor monitor) {
        BasicDiagnostic result = new BasicDiagnostic();
        for (Resource resource : resources) {
            for (EObject root : resource.getContents()) {
                // Diagnostician validates the root together with all of its contents, so one
                // diagnostic per root covers the whole tree.
                Diagnostic diagnostic = Diagnostician.INSTANCE.validate(root);
                // Only non-OK results are kept, so a project with no problems gives an empty
                // diagnostic and an OK status.
                if (diagnostic.getSeverity() != Diagnostic.OK) {
                    result.add(diagnostic);
                }
            }
        }
        return BasicDiagnostic.toIStatus(result);
    }

    /** UML: only classes (components included), interfaces, information items and signals are conveyed. */
    public static boolean canConvey(InformationFlow flow, Classifier classifier) {
        // Component specialises Class in UML2, so components pass the instanceof Class test.
        return classifier instanceof Class || classifier instanceof Interface || classifier instanceof InformationItem
                || classifier instanceof Signal;
    }
}
