// Stand-in for the modelling tool's core: makes a new diagram (with its behavior, for behavior diagrams) under a model element.
package net.astah.jomt.jcontrol;

import app.diagram.InvalidModelTypeException;
import net.astah.dd.di.impl.Model;
import net.astah.jmodel.UMLDiagram;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.StateMachine;

public abstract class CreateUMLDiagramFromPrjCommand extends BaseCommand {
    /** Where the tool keeps the diagrams of a model element. */
    static final String DIAGRAMS = "net.astah.StructureTree";
    private final Class<? extends UMLDiagram> type;

    protected CreateUMLDiagramFromPrjCommand(Class<? extends UMLDiagram> type) {
        this.type = type;
    }

    public UMLDiagram bP() {
        return (UMLDiagram) created;
    }

    public UMLDiagram getCreatedDiagram() {
        return bP();
    }

    @Override
    protected void run() {
        if (!(owner instanceof Namespace)) {
            throw new InvalidModelTypeException("The owner of a diagram must be a namespace.");
        }
        checkTransaction();
        EObject namespace = kind == null ? owner : create(kind, owner, name);
        if (namespace instanceof StateMachine) {
            ((StateMachine) namespace).createRegion(null);
        }
        UMLDiagram d = Model.create(type);
        d.setName(name);
        d.f$("owner", namespace);
        EAnnotation a = ((EModelElement) owner).getEAnnotation(DIAGRAMS);
        if (a == null) {
            a = EcoreFactory.eINSTANCE.createEAnnotation();
            a.setSource(DIAGRAMS);
            ((EModelElement) owner).getEAnnotations().add(a);
        }
        a.getContents().add(d);
        created = d;
    }
}
