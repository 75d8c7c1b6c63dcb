/*
 * Gives a presentation from a composite-structure-style diagram its kind label through an ordered
 * instanceof chain. Unmatched or null input is sent to the inherited getBasicKindName. Classifier
 * views also check their model element and notation type, and association views check their model
 * element, so one presentation type can map to several labels. One eagerly built instance is
 * returned by getInstance.
 */
package app.diagram;

import net.astah.jmodel.AssociationPresentation;
import net.astah.jmodel.ClassifierPresentation;
import net.astah.jmodel.ConnectorPresentation;
import net.astah.jmodel.DependencyPresentation;
import net.astah.jmodel.ExtendPresentation;
import net.astah.jmodel.FramePresentation;
import net.astah.jmodel.GeneralizationPresentation;
import net.astah.jmodel.IncludePresentation;
import net.astah.jmodel.ModelPresentation;
import net.astah.jmodel.PackagePresentation;
import net.astah.jmodel.PartPresentation;
import net.astah.jmodel.PortPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.RealizationPresentation;
import net.astah.jmodel.TemplateBindingPresentation;
import net.astah.jmodel.UsagePresentation;
import net.astah.jmodel.UseCasePresentation;

import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.AssociationClass;

public class StructureTypeNameResolver extends PresentationAttributes {
    private static PresentationAttributes instance = new StructureTypeNameResolver();

    private StructureTypeNameResolver() {

    }

    public static PresentationAttributes getInstance() {
        return instance;
    }

    @Override
    public String getShapeKindName(Presentation object) {
        String kindName = "";
        if (object instanceof PackagePresentation) {
            if (object instanceof ModelPresentation) {
                kindName = "Model";
            } else {
                kindName = "Package";
            }
        } else if (object instanceof ConnectorPresentation) {
            kindName = "Connector";
        } else if (object instanceof PartPresentation) {
            kindName = "Part";
        } else if (object instanceof PortPresentation) {
            kindName = "Port";
        } else if (object instanceof UseCasePresentation) {
            kindName = "UseCase";
        } else if (object instanceof ClassifierPresentation) {
            if (object.getModelElement() instanceof AssociationClass) {
                kindName = "AssociationClass";
            } else if (object.getNotationType() == 1) {
                kindName = "StructuredClass";
            } else {
                kindName = "Class";
            }
        } else if (object instanceof AssociationPresentation) {
            if (object.getModelElement() instanceof AssociationClass) {
                kindName = "AssociationClass";
            } else if (object.getModelElement() instanceof Association) {
                kindName = "Association";
            } else {
                kindName = getBasicKindName(object);
            }
        } else if (object instanceof GeneralizationPresentation) {
            kindName = "Generalization";
        } else if (object instanceof UsagePresentation) {
            kindName = "Usage";
        } else if (object instanceof RealizationPresentation) {
            kindName = "Realization";
        } else if (object instanceof DependencyPresentation) {
            kindName = "Dependency";
        } else if (object instanceof TemplateBindingPresentation) {
            kindName = "TemplateBinding";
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
