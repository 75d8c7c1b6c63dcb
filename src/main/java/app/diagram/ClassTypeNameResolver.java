/*
 * Gives a presentation from a class-style diagram its kind label. Most labels follow from the
 * presentation's runtime type alone. Classifier, association and dependency views also look at
 * their model element through getModelElement, so one presentation type can yield several labels.
 * Unmatched or null input goes to the inherited getBasicKindName, and a single eagerly built
 * instance is shared through getInstance.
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
import net.astah.jmodel.InstanceSpecificationLinkPresentation;
import net.astah.jmodel.InstanceSpecificationPresentation;
import net.astah.jmodel.ModelPresentation;
import net.astah.jmodel.PackagePresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.TemplateBindingPresentation;
import net.astah.jmodel.UseCasePresentation;

import org.eclipse.uml2.uml.AssociationClass;
import org.eclipse.uml2.uml.Realization;
import org.eclipse.uml2.uml.Usage;

public class ClassTypeNameResolver extends PresentationAttributes {
    /**
     * Created once at class load and never replaced. getInstance hands it out typed as
     * PresentationAttributes.
     */
    private static ClassTypeNameResolver instance = new ClassTypeNameResolver();

    private ClassTypeNameResolver() {
    }

    public static PresentationAttributes getInstance() {
        return instance;
    }

    @Override
    public String getShapeKindName(Presentation object) {
        String kindName = "";
        if (object instanceof PackagePresentation) {
            // Model is tested inside the package branch, so only a presentation that is also a
            // PackagePresentation can be labelled Model.
            if (object instanceof ModelPresentation) {
                kindName = "Model";
            } else {
                kindName = "Package";
            }
        } else if (object instanceof ClassifierPresentation) {
            // This branch and the association branch below both check for an AssociationClass
            // model element. Either view of the same association class therefore reports the same
            // label.
            if (object.getModelElement() instanceof AssociationClass) {
                kindName = "AssociationClass";
            } else {
                kindName = "Class";
            }
        } else if (object instanceof AssociationPresentation) {
            if (object.getModelElement() instanceof AssociationClass) {
                kindName = "AssociationClass";
            } else {
                kindName = "Association";
            }
        } else if (object instanceof GeneralizationPresentation) {
            kindName = "Generalization";
        } else if (object instanceof GeneralizationGroupPresentation) {
            kindName = "GeneralizationGroup";
        } else if (object instanceof ContainmentGroupPresentation) {
            kindName = "ContainmentGroup";
        } else if (object instanceof DependencyPresentation) {
            // Realization and Usage are told apart by the model element, not by the presentation
            // type. A dependency whose element is neither, including a null element, is labelled
            // Dependency.
            if (object.getModelElement() instanceof Realization) {
                kindName = "Realization";
            } else if (object.getModelElement() instanceof Usage) {
                kindName = "Usage";
            } else {
                kindName = "Dependency";
            }
        } else if (object instanceof TemplateBindingPresentation) {
            kindName = "TemplateBinding";
        } else if (object instanceof InstanceSpecificationLinkPresentation) {
            kindName = "Link";
        } else if (object instanceof InstanceSpecificationPresentation) {
            kindName = "InstanceSpecification";
        } else if (object instanceof UseCasePresentation) {
            kindName = "UseCase";
        } else if (object instanceof ExtendPresentation) {
            kindName = "Extend";
        } else if (object instanceof IncludePresentation) {
            kindName = "Include";
        } else if (object instanceof FramePresentation) {
            kindName = "Frame";
        } else {
            kindName = getBasicKindName(object);
        }
        return kindName;
    }
}
