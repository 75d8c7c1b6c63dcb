/*
 * Answers every IElement query from the wrapped EMF object: ids from its resource URI, ownership
 * from its container, stereotypes from UML2, and presentations through ClassifierEdges and
 * ElementCache. The protected check methods guard the changes made by editing subclasses. Each
 * throws InvalidEditingException with a key such as "readOnly" or "invalidTarget".
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.util.Objects;

import net.astah.emf.common.ecore.ReadOnlyChecker;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Base of every API element: holds the wrapped EMF model element (a UML element or a diagram)
 * and answers the IElement queries from it.
 */
public abstract class ModelElementAdapter implements IElement {

    protected EModelElement modelElement;

    public ModelElementAdapter(EModelElement modelElement) {
        this.modelElement = modelElement;
    }

    public EModelElement getModelElement() {
        return modelElement;
    }

    /**
     * The fragment of the element's URI, which is its id within the project resource.
     */
    public String getId() {
        // Two wrappers of the same object give the same id, because the id comes from the object's
        // place in its resource.
        return EcoreUtil.getURI(modelElement).fragment();
    }

    /**
     * The containing element. A diagram kept in an owner's annotation (see DiagramFinder) is owned
     * by that owner; the root model has no owner.
     */
    public IElement getOwner() {
        EObject owner = modelElement.eContainer();
        // Diagrams are kept inside an EAnnotation of their owner, so that annotation is skipped to
        // reach the owning element.
        if (owner instanceof EAnnotation) {
            owner = owner.eContainer();
        }
        return ElementCache.getInstance().wrapElement(owner);
    }

    public IElement getContainer() {
        return getOwner();
    }

    public IElement[] getContainers() {
        IElement container = getContainer();
        return container == null ? new IElement[0] : new IElement[] { container };
    }

    public boolean isReadOnly() {
        return ReadOnlyChecker.isReadOnly(modelElement);
    }

    /**
     * Names of the applied stereotypes, in application order; empty for non-UML elements.
     */
    public String[] getStereotypes() {
        if (!(modelElement instanceof Element)) {
            return new String[0];
        }
        // Gives bare stereotype names, so same-named stereotypes from different profiles look
        // alike.
        return ((Element) modelElement).getAppliedStereotypes().stream().map(Stereotype::getName).toArray(String[]::new);
    }

    public IPresentation[] getPresentations() throws InvalidUsingException {
        return ElementCache.getInstance().wrapToArray(
                ClassifierEdges.getPresentations(modelElement), IPresentation.class);
    }

    /** Read-only in the project (e.g. a referenced model): "readOnly". */
    protected void checkEditable() throws InvalidEditingException {
        if (ReadOnlyChecker.isReadOnly(modelElement)) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
    }

    /** Read-only as this element reports it through isReadOnly(): "readOnly". */
    protected void checkNotReadOnly() throws InvalidEditingException {
        if (isReadOnly()) {
            throw new InvalidEditingException("readOnly", "Target is read-only.");
        }
    }

    /** Both read-only checks, run before any change. */
    protected void checkWritable() throws InvalidEditingException {
        // isReadOnly() runs first because subclasses may override it; checkEditable then asks
        // ReadOnlyChecker directly, so an override cannot hide a read-only model.
        checkNotReadOnly();
        checkEditable();
    }

    /** The element must still belong to a resource, i.e. not be deleted. */
    protected void checkState() throws InvalidEditingException {
        // A deleted element has been removed from its resource, so any edit through this wrapper
        // is refused.
        if (modelElement.eResource() == null) {
            throw new InvalidEditingException("invalidTarget", "Target is invalid");
        }
    }

    /**
     * The modifier written after a typed element's type name (e.g. "*"), kept like the definition as
     * an annotation of the element; "" when there is none.
     */
    protected String getTypeModifier() {
        // A missing annotation or detail comes back null and reads as no modifier.
        return Objects.toString(EcoreUtil.getAnnotation(modelElement, "typeModifier", "value"), "");
    }

    /**
     * A name is invalid when the editors' name rule (NameValidator.validateName, empty names
     * refused) rejects it.
     */
    protected boolean isInvalidName(String name) {
        // Turns the validator's exception into a boolean, so the caller raises its own error.
        try {
            NameValidator.validateName(name, 1);
            return false;
        } catch (InvalidEditingException e) {
            return true;
        }
    }

    protected void checkTransaction() throws InvalidEditingException {
        // Checks against the editing domain that holds the wrapped element, not one given by the
        // caller.
        ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(modelElement));
    }
}
