/*
 * Creates use case diagrams and puts use case nodes and extend/include connectors on the editor's
 * current diagram; every other element kind is passed to StructureDiagramEditorImpl.
 * createUseCaseDiagram runs a diagram-creation command in the session transaction and stores the
 * wrapped diagram with setDiagram. Later node placement reads that diagram back through
 * getDiagram. The overridden relation hooks choose the presentation, the command and the
 * source/target ends for extend and include. Any other relation falls back to the superclass.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.UseCaseDiagramEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IExtend;
import com.fenralia.jude.api.inf.model.IInclude;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IPackage;
import com.fenralia.jude.api.inf.model.IUseCase;
import com.fenralia.jude.api.inf.model.IUseCaseDiagram;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.geom.Point2D;

import net.astah.dd.di.Diagram;
import net.astah.golf.geom2D.Point;
import net.astah.golf.model.InvalidTransactionException;
import net.astah.golf.model.Transaction;
import net.astah.jmodel.BinaryRelationPresentation;
import net.astah.jmodel.JmodelFactory;
import net.astah.jmodel.JomtPresentation;
import net.astah.jmodel.UMLDiagram;
import net.astah.jmodel.UseCasePresentation;
import net.astah.jomt.jcontrol.CreateClassifierCommand;
import net.astah.jomt.jcontrol.CreateExtendCommand;
import net.astah.jomt.jcontrol.CreateIncludeCommand;
import net.astah.jomt.jcontrol.CreateRelationCommand;
import net.astah.jomt.jcontrol.CreateUseCaseCommand;
import net.astah.jomt.jcontrol.CreateUseCaseDiagramFromPrjCommand;
import net.astah.jomt.jcontrol.PresentationSupport;

import org.eclipse.uml2.uml.NamedElement;

public class UseCaseDiagramEditorImpl extends StructureDiagramEditorImpl implements
        UseCaseDiagramEditor {

    /**
     * Creates a diagram owned by namedElement inside the session transaction and makes it this
     * editor's current diagram as a side effect.
     */
    public IUseCaseDiagram createUseCaseDiagram(INamedElement namedElement, String name)
            throws InvalidEditingException {
        if (namedElement == null || name == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        // Only the empty string is rejected here; a name made only of blanks gets through this
        // check.
        if (name.isEmpty()) {
            throw new InvalidEditingException("noNameError", "Name of the element should be input.");
        }

        // Only a class or a package can own the new diagram, for example an IPackage passes and an
        // IUseCase is refused.
        checkElementType(namedElement);
        // createCommand is a protected hook, so a subclass can supply its own command instance.
        CreateUseCaseDiagramFromPrjCommand command = createCommand();

        Transaction transaction = ApplicationContext.holderManager.getSession().transaction;
        // This cast and the transaction check below are outside the try, so their exceptions reach
        // the caller without being wrapped.
        NamedElement umlElement = (NamedElement) ((AbstractNamedElement) namedElement).getModelElement();
        ModelUtils.checkTransaction(transaction.getDomain());
        try {
            // The command builds the diagram without opening it.
            command.setOpenDiagram(false);
            command.setNamespace(umlElement);
            command.setDiagramName(name);
            command.runWith(transaction);
            Diagram diagram = command.getCreatedDiagram();
            IUseCaseDiagram iUseCaseDiagram = (IUseCaseDiagram) ElementCache.getInstance().wrapElement(diagram);
            // From here on, node and relation creation on this editor goes into the new diagram.
            setDiagram(iUseCaseDiagram);
            return iUseCaseDiagram;
        } catch (InvalidTransactionException e) {
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    /**
     * Returns a fresh command on each call, so no command state is carried from one diagram to the
     * next.
     */
    protected CreateUseCaseDiagramFromPrjCommand createCommand() {
        return new CreateUseCaseDiagramFromPrjCommand();
    }

    private void checkElementType(INamedElement namedElement) throws InvalidEditingException {
        // Null is let through, since callers reject it first. IUseCase is refused explicitly, even
        // when it would also pass the IClass test.
        if (((namedElement != null) && !(namedElement instanceof IClass) && !(namedElement instanceof IPackage)) ||
                (namedElement instanceof IUseCase)) {
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        }
    }

    @Override
    protected JomtPresentation createNodeElementPresentation(IElement element,
                                                             INodePresentation parent,
                                                             Point2D locationOnDiagram) throws InvalidEditingException {

        // Use cases get their own presentation, sized to its defaults and placed at the given
        // point; every other element is left to the superclass.
        if (element instanceof IUseCase) {
            UseCasePresentation useCasePresentation = JmodelFactory.INSTANCE.createUseCasePresentation();
            // The AWT point is copied into the model's own Point type, coordinate by coordinate.
            useCasePresentation.setLocation(new Point(locationOnDiagram.getX(), locationOnDiagram.getY()));
            useCasePresentation.setWidth(useCasePresentation.getDefaultWidth());
            useCasePresentation.setHeight(useCasePresentation.getDefaultHeight());

            CreateClassifierCommand command = new CreateUseCaseCommand();
            PresentationSupport.prepare(useCasePresentation);

            // With no parent, the use case is placed straight on the diagram rather than nested
            // inside another node.
            if (parent != null) {
                command.setParentPresentation((JomtPresentation) ((DiagramNodePresentation) parent).getPresentation());
            } else {
                command.setParentPresentation(null);
            }
            command.setPresentation(useCasePresentation);
            // Needs a current diagram backed by a DiagramWrapper, normally the one set by
            // createUseCaseDiagram.
            command.setDiagram((UMLDiagram) ((DiagramWrapper) getDiagram()).getDiagramModel());
            // The element's classifier is linked to the new presentation, so the element must also
            // be a UmlClass.
            command.setClassifier(((UmlClass) element).getClassifier());
            command.setStartEditing(false);
            command.execute();
            // Returns the same presentation object the command was configured with.
            return useCasePresentation;
        } else {
            return super.createNodeElementPresentation(element, parent, locationOnDiagram);
        }
    }

    @Override
    protected BinaryRelationPresentation newRelationPresentation(IElement modelElement) {
        // Extend and include each get their own connector presentation; every other relation kind
        // uses the superclass choice.
        if (modelElement instanceof IExtend) {
            return JmodelFactory.INSTANCE.createExtendPresentation();
        }
        if (modelElement instanceof IInclude) {
            return JmodelFactory.INSTANCE.createIncludePresentation();
        }
        return super.newRelationPresentation(modelElement);
    }

    @Override
    protected CreateRelationCommand newRelationCommand(IElement iModelElement) {
        // Chooses the command that matches the connector chosen in newRelationPresentation, so the
        // two hooks must stay in step.
        if (iModelElement instanceof IExtend) {
            return new CreateExtendCommand();
        }
        if (iModelElement instanceof IInclude) {
            return new CreateIncludeCommand();
        }
        return super.newRelationCommand(iModelElement);
    }

    @Override
    protected IElement getRelationSource(IElement iModelElement) {
        if (iModelElement instanceof IExtend) {
            return ((IExtend) iModelElement).getExtension();
        }
        if (iModelElement instanceof IInclude) {
            return ((IInclude) iModelElement).getIncludingCase();
        }
        return super.getRelationSource(iModelElement);
    }

    @Override
    protected IElement getRelationTarget(IElement iModelElement) {
        if (iModelElement instanceof IExtend) {
            return ((IExtend) iModelElement).getExtendedCase();
        }
        if (iModelElement instanceof IInclude) {
            return ((IInclude) iModelElement).getAddition();
        }
        return super.getRelationTarget(iModelElement);
    }

}
