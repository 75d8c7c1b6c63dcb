/*
 * Class-diagram editor that creates class diagrams, instance specifications and links between
 * instance specifications through command objects, and returns ElementCache wrappers. Instance
 * creation splits a "name:classifier" string and creates the object on the current diagram. It
 * then looks for a classifier with a matching name among the choice values for the instance's
 * classifier property and assigns the first match. A ClassifierCommand then runs through
 * CommandExecutor on the new element before the wrapped presentation is returned. The two-string
 * overload joins its arguments with a colon and reuses that parser.
 */
package app.diagram;

import com.fenralia.jude.api.inf.editor.ClassDiagramEditor;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAssociationClass;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IClassDiagram;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IPackage;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Point2D;
import java.util.Collection;
import java.util.Objects;

import net.astah.dd.di.Diagram;
import net.astah.golf.control.CommandExecutor;
import net.astah.jmodel.InstanceSpecificationLinkPresentation;
import net.astah.jmodel.InstanceSpecificationPresentation;
import net.astah.jmodel.JmodelFactory;
import net.astah.jmodel.JomtPresentation;
import net.astah.jmodel.UMLDiagram;
import net.astah.jomt.jcontrol.CreateClassDiagramFromPrjCommand;
import net.astah.jomt.jcontrol.CreateLinkObjectCommand;
import net.astah.jomt.jcontrol.CreateObjectCommand;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.UMLPackage;

public class ClassDiagramEditorImpl
extends StructureDiagramEditorImpl implements ClassDiagramEditor {
    public IPresentation[] createAssociationClassPresentation(
        final IAssociationClass associationSpec,
        final INodePresentation firstClass,
        final INodePresentation secondClass
    ) throws InvalidEditingException {
        throw new UnsupportedOperationException("未実装です");
    }

    /**
     * Both arguments must be non-null. context must be a ModelElementAdapter whose model element
     * is a NamedElement, or a ClassCastException results. The result of bP is wrapped through
     * ElementCache and cast to IClassDiagram.
     */
    public IClassDiagram createClassDiagram(final INamedElement context, final String name)
    throws InvalidEditingException {
        ModelUtils.requireNotNull(context, "parameterError", "Parameter should be set correctly.");
        ModelUtils.requireNotNull(name, "parameterError", "Parameter should be set correctly.");

        final NamedElement target = (NamedElement) ((ModelElementAdapter) context).getModelElement();

        final CreateClassDiagramFromPrjCommand command = new CreateClassDiagramFromPrjCommand();
        command.bs(target);
        command.hj(name);
        command.execute();
        return (IClassDiagram) ElementCache.getInstance().wrapElement(command.bP());
    }

    /**
     * A null parent passes. Otherwise only IClass or IPackage is accepted, and any other type
     * raises illegalModelType.
     */
    protected void checkModelType(INamedElement parentElement) throws InvalidEditingException {
        if (parentElement != null) {
            if (!(parentElement instanceof IClass || parentElement instanceof IPackage)) {
                throw new InvalidEditingException("illegalModelType", "Please check the model type.");
            }
        }
    }

    /* (非 Javadoc)
     * @see com.fenralia.jude.api.inf.editor.ClassDiagramEditor#createInstanceSpecification(
     * java.lang.String, java.lang.String, java.awt.geom.Point2D)
     */
    public INodePresentation createInstanceSpecification(
        final String name, final String classifier, final Point2D location
    ) throws InvalidEditingException {
        // Joins the arguments as name + ":" + classifier, and the other overload splits at the
        // last colon. ("a", "Order") gives "a:Order". ("a", "x:y") gives "a:x:y", which splits
        // into name "a:x" and classifier "y".
        ModelUtils.requireNotNull(name, "parameterError", "Parameter should be set correctly.");
        ModelUtils.requireNotNull(classifier, "parameterError", "Parameter should be set correctly.");
        return createInstanceSpecification(name + ":" + classifier, location);
    }

    /* (非 Javadoc)
     * @see com.fenralia.jude.api.inf.editor.ClassDiagramEditor#createInstanceSpecification(
     * java.lang.String, java.awt.geom.Point2D)
     */
    public INodePresentation createInstanceSpecification(
        final String name, final Point2D location
    ) throws InvalidEditingException {
        // Checks run in this order: parameters, diagram set, read-only, each with its own key.
        if (location == null || name == null){
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        if (this.getDiagram() == null) {
            throw new InvalidEditingException("noTargetDiagram", "Target Diagram is not set.");
        }
        if (this.isDiagramReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
        final InstanceSpecificationPresentation presentation = JmodelFactory.aOn.Qf();

        try {
            final net.astah.golf.geom2D.e position = new net.astah.golf.geom2D.e(
                location.getX(), location.getY()
            );
            presentation.p(position);

            final UMLDiagram diagram = (UMLDiagram) ((DiagramWrapper) getDiagram()).getDiagramModel();
            // ag receives N.i(diagram) - 1, the same value used for top-level state vertices.
            presentation.ag(net.astah.jmodel.N.i(diagram) - 1);

            // The command is given the diagram and presentation and then executed with no
            // transaction argument. aPV yields the created InstanceSpecification.
            final CreateObjectCommand command = new CreateObjectCommand();
            command.d(diagram);
            command.L(presentation);
            command.N(false);
            
            command.execute();
            final InstanceSpecification instance = command.aPV();
            
            instance.setName(name);
            // Splits at the last colon, so "a:Order" gives name "a" and classifier "Order".
            // Without a colon, the whole trimmed string becomes the name. A trailing colon, as in
            // "a:", leaves an empty classifier name and no lookup happens.
            final int index = name.lastIndexOf(":");
            if (index == -1) {
                instance.setName(name.trim());
            } 
            else {
                Classifier classifier = null;
                instance.setName(name.substring(0, index).trim());
                
                final String classifierName = name.substring(index + 1).trim();
                if (!"".equals(classifierName)) {
                    // Candidates are the choice values for the instance's classifier feature. The
                    // first Classifier whose name (null treated as empty) equals the trimmed text
                    // wins. If none matches, the instance keeps no classifier and no error is
                    // raised.
                    final Collection<?> values = findClassifiers(AdapterFactoryEditingDomain.getEditingDomainFor(diagram), instance);
                    for (final Object value : values) {
                        if (value instanceof Classifier) {
                            if (Objects.toString(((Classifier) value).getName(), "").equals(classifierName)) {
                                classifier = (Classifier) value; 
                                break;
                            }
                        }
                    }
                    if (classifier != null) {
                        // The matched classifier is passed as its ElementCache wrapper inside a
                        // single-element list.
                        ModelEditing.setReferenceValues(instance, UMLPackage.Literals.INSTANCE_SPECIFICATION__CLASSIFIER, java.util.Collections.singletonList(ElementCache.getInstance().wrapElement(classifier)));
                    }
                }
            }
        } 
        catch (final net.astah.golf.model.c e) {
            // Any failure in creation, naming or lookup is converted here: badTransaction for
            // net.astah.golf.model.c, hasException otherwise.
            throw new InvalidEditingException("badTransaction", "Transaction should be set.");
        } 
        catch (final Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
        
        // This runs after the try block, so a failure in ClassifierCommand is not converted to
        // InvalidEditingException.
        final EditingDomain domain = EditingDomainLookup.getEditingDomainFor(presentation);
        final InstanceSpecification element = (InstanceSpecification) ClassifierEdges.getModelOf(presentation, InstanceSpecification.class);
        final ClassifierCommand command = new ClassifierCommand(domain, element);
        CommandExecutor.execute(command);
        
        return (INodePresentation) ElementCache.getInstance().presentationOf(presentation);
    }

    private Collection<?> findClassifiers(final EditingDomain domain, final InstanceSpecification instance) {
        // Uses the given editing domain's adapter factory to list the allowed values for the
        // instance's classifier feature.
        return PropertyChoices.findChoiceValues(AdapterUtil.getAdapterFactory(domain), instance, UMLPackage.Literals.INSTANCE_SPECIFICATION__CLASSIFIER);
    }

    /* (非 Javadoc)
     * @see com.fenralia.jude.api.inf.editor.ClassDiagramEditor#createInstanceSpecificationLink(
     * com.fenralia.jude.api.inf.presentation.INodePresentation,
     * com.fenralia.jude.api.inf.presentation.INodePresentation)
     */
    public ILinkPresentation createInstanceSpecificationLink(
        final INodePresentation source, final INodePresentation target
    ) throws InvalidEditingException {
        // Only null ends, a missing diagram and read-only are checked. The ends are then cast to
        // DiagramNodePresentation and JomtPresentation, so ends of another type fail with
        // ClassCastException.
        ModelUtils.requireNotNull(source, "parameterError", "Parameter should be set correctly.");
        ModelUtils.requireNotNull(target, "parameterError", "Parameter should be set correctly.");
        checkDiagramSet();
        checkNotReadOnly(getDiagram());
        final InstanceSpecificationLinkPresentation presentation =
            JmodelFactory.aOn.Qe();
        final JomtPresentation sourcePresentation = (JomtPresentation) ((DiagramNodePresentation) source).getPresentation();
        final JomtPresentation targetPresentation = (JomtPresentation) ((DiagramNodePresentation) target).getPresentation();
        final Diagram diagram = ((DiagramWrapper) getDiagram()).getDiagramModel();

        // No exception mapping surrounds this command. The result of aRa is returned through
        // ElementCache.
        CreateLinkObjectCommand command = new CreateLinkObjectCommand();
        command.I(sourcePresentation);
        command.J(targetPresentation);
        command.p(presentation);
        command.d((UMLDiagram) diagram);
        command.ep(false);
        command.execute();
        return (ILinkPresentation) ElementCache.getInstance().presentationOf(command.aRa());
    }

}
