/*
 * Maps a class-diagram presentation to a fixed kind name such as Class, Association or Dependency.
 * Tests run from top to bottom, and the first matching type wins. Several kinds are refined by the
 * presentation's model, so one shape type can yield different names. Presentations that no test
 * matches fall back to getBasicKindName from PresentationAttributes. A single shared instance is
 * reached through getInstance.
 */
package app.diagram;

import net.astah.jmodel.AssociationPresentation;
import net.astah.jmodel.ClassifierPresentation;
import net.astah.jmodel.ContainmentGroupPresentation;
import net.astah.jmodel.DependencyPresentation;
import net.astah.jmodel.ExtendPresentation;
import net.astah.jmodel.FramePresentation;
import net.astah.jmodel.GeneralizationGroupPresentation;
import net.astah.jmodel.GeneralizationPresentation;
import net.astah.jmodel.IncludePresentation;
import net.astah.jmodel.ModelPresentation;
import net.astah.jmodel.PackagePresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.TemplateBindingPresentation;
import net.astah.jmodel.UseCasePresentation;

import org.eclipse.uml2.uml.AssociationClass;
import org.eclipse.uml2.uml.Realization;
import org.eclipse.uml2.uml.Usage;

public class ClassDiagramElementNamer extends PresentationAttributes {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static ClassDiagramElementNamer instance = new ClassDiagramElementNamer();

    private ClassDiagramElementNamer() {
    }

    public static PresentationAttributes getInstance() {
        return instance;
    }

    /**
     * The first branch that matches decides the name, so reordering branches can change the result
     * for any presentation that passes more than one instanceof test.
     */
    @Override
    public String getShapeKindName(Presentation presentation) {
        if (presentation instanceof PackagePresentation) {
            // Model is tested only inside the package branch, so a ModelPresentation that is not
            // also a PackagePresentation never reaches this test.
            if (presentation instanceof ModelPresentation) {
                return "Model";
            } else {
                return "Package";
            }
        } else if (presentation instanceof UseCasePresentation) {
            return "UseCase";
        } else if (presentation instanceof ExtendPresentation) {
            return "Extend";
        } else if (presentation instanceof IncludePresentation) {
            return "Include";
        } else if (presentation instanceof ClassifierPresentation) {
            // A classifier shape and an association line are both named AssociationClass when
            // their model is an AssociationClass, so both views of such an element report the same
            // kind.
            if (presentation.getModel() instanceof AssociationClass) {
                return "AssociationClass";
            } else {
                return "Class";
            }
        } else if (presentation instanceof AssociationPresentation) {
            if (presentation.getModel() instanceof AssociationClass) {
                return "AssociationClass";
            } else {
                return "Association";
            }
        } else if (presentation instanceof GeneralizationPresentation) {
            return "Generalization";
        } else if (presentation instanceof GeneralizationGroupPresentation) {
            return "GeneralizationGroup";
        } else if (presentation instanceof ContainmentGroupPresentation) {
            return "ContainmentGroup";
        } else if (presentation instanceof DependencyPresentation) {
            // Dependency lines are split by model: Realization first, then Usage, and any other
            // model, including null, gives Dependency.
            if (presentation.getModel() instanceof Realization) {
                return "Realization";
            } else if (presentation.getModel() instanceof Usage) {
                return "Usage";
            } else {
                return "Dependency";
            }
        } else if (presentation instanceof TemplateBindingPresentation) {
            return "TemplateBinding";
        } else if (presentation instanceof FramePresentation) {
            return "Frame";
        } else {
            // Unmatched presentations get whatever name the base class's getBasicKindName returns.
            return getBasicKindName(presentation);
        }
    }
}
