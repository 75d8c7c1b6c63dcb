/*
 * Wraps an Eclipse UML2 Classifier as an IClass. Flags are read through ModelEditing, and related
 * UML elements (attributes, operations, nested classifiers, generalizations, template parts,
 * ports) are turned into API wrappers through the shared ElementCache. Setters run checkEditable
 * and checkWritable before changing the model, and setLeaf and setName add their own rules before
 * writing. A classifier owned by a template parameter reports that parameter as its owner and the
 * parameter's template as its container. A classifier that is the bound element of one of its own
 * template bindings reports itself read-only, which relaxes the empty-name rule in setName.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAttribute;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IClassifierTemplateParameter;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IGeneralization;
import com.fenralia.jude.api.inf.model.IOperation;
import com.fenralia.jude.api.inf.model.IPort;
import com.fenralia.jude.api.inf.model.ITemplateBinding;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.EncapsulatedClassifier;
import org.eclipse.uml2.uml.Generalization;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.TemplateBinding;
import org.eclipse.uml2.uml.TemplateParameter;
import org.eclipse.uml2.uml.TemplateSignature;
import org.eclipse.uml2.uml.TemplateableElement;
import org.eclipse.uml2.uml.UMLPackage;

public class UmlClass extends AbstractNamedElement implements IClass {

    /**
     * The wrapped classifier, also handed to the base class; every query in this class reads it
     * directly.
     */
    Classifier classifier = null;

    public UmlClass(Classifier classifier) {
        super(classifier);
        this.classifier = classifier;
    }

    public Classifier getClassifier() {
        return classifier;
    }

    public boolean isAbstract() {
        // The stored Boolean is unboxed on return, so the result mirrors the classifier's
        // isAbstract feature.
        return ModelEditing.getAttributeValue(
            classifier, UMLPackage.Literals.CLASSIFIER__IS_ABSTRACT, Boolean.class
        );
    }

    public boolean isLeaf() {
        return ModelEditing.getAttributeValue(
            classifier, UMLPackage.Literals.CLASSIFIER__IS_FINAL_SPECIALIZATION, Boolean.class
        );
    }

    public boolean isActive() {
        // The instanceof test comes first so that classifiers that are not UML Classes, which have
        // no isActive feature, report false without that feature being read.
        return classifier instanceof org.eclipse.uml2.uml.Class
            && ModelEditing.getAttributeValue(
                classifier, UMLPackage.Literals.CLASS__IS_ACTIVE, Boolean.class
            );
    }

    public IAttribute[] getAttributes() {
        // Starts from the classifier's own attributes; the next step adds properties owned by its
        // relationships, such as association ends.
        ArrayList<Object> attributes = Lists.newArrayList(classifier.getAttributes());

        // Only relationship-owned properties typed by some other classifier are added: for an
        // association between A and B, the wrapper for A gains the end typed B, while the end
        // typed A is dropped.
        classifier.getRelationships().forEach(r -> attributes.addAll(
            Lists.newArrayList(Iterables.filter(r.getOwnedElements(), Property.class))
            .stream().filter(property -> !property.getType().equals(classifier))
            .collect(Collectors.toList())
        ));

        return ElementCache.getInstance().wrapElements(attributes).toArray(new IAttribute[0]);
    }

    public IOperation[] getOperations() {
        return ElementCache.getInstance().wrapElements(classifier.getOperations()).toArray(new IOperation[0]);
    }

    public IClass[] getNestedClasses() {
        List<?> nestedClassifiers = getNestedClassifierList();
        return ElementCache.getInstance().wrapElements(nestedClassifiers).toArray(new IClass[0]);
    }

    
    /**
     * Only UML Classes and Interfaces hold nested classifiers; any other kind yields an empty
     * list, so getNestedClasses returns an empty array.
     */
    private List<Classifier> getNestedClassifierList() {
        if (classifier instanceof org.eclipse.uml2.uml.Class) {
            return ((org.eclipse.uml2.uml.Class)classifier).getNestedClassifiers();
        } else if (classifier instanceof Interface) {
            return ((Interface)classifier).getNestedClassifiers();
        } else {
            return Collections.emptyList();
        }
    }

    public IGeneralization[] getGeneralizations() {
        EList<Generalization> generalizations = classifier.getGeneralizations();
        return ElementCache.getInstance().wrapElements(generalizations).toArray(new IGeneralization[0]);
    }

    public IGeneralization[] getSpecializations() {
        // The classifier's own generalizations are those where it is the specific side, so
        // specializations are looked up through GeneralizationUtil rather than read from the
        // classifier.
        List<Generalization> specializations = GeneralizationUtil.findSpecializations(classifier);
        return ElementCache.getInstance().wrapElements(specializations).toArray(new IGeneralization[0]);
    }

    @Override
    public IClassifierTemplateParameter[] getTemplateParameters() {
        TemplateSignature ownedTemplateSignature = classifier.getOwnedTemplateSignature();
        List<TemplateParameter> parameters = new ArrayList<>();
        // A classifier without a template signature is not a template and yields an empty array.
        if (ownedTemplateSignature != null) {
            parameters = ownedTemplateSignature.getOwnedParameters();
        }

        return ElementCache.getInstance().wrapElements(parameters).toArray(new IClassifierTemplateParameter[0]);
    }

    @Override
    public ITemplateBinding[] getTemplateBindings() {
        EList<TemplateBinding> templateBindings = classifier.getTemplateBindings();
        return ElementCache.getInstance().wrapElements(templateBindings).toArray(new ITemplateBinding[0]);
    }

    public void setAbstract(boolean isAbstract) throws InvalidEditingException {
        checkEditable();
        checkWritable();

        ModelEditing.setAttributeValue(
            classifier, UMLPackage.Literals.CLASSIFIER__IS_ABSTRACT, isAbstract
        );
    }

    public void setActive(boolean active) throws InvalidEditingException {
        checkEditable();
        checkWritable();

        // For a classifier that is not a UML Class, the call passes the edit checks and then
        // changes nothing.
        if (classifier instanceof org.eclipse.uml2.uml.Class) {
            ModelEditing.setAttributeValue(
                classifier, UMLPackage.Literals.CLASS__IS_ACTIVE, active
            );
        }
    }

    public void setLeaf(boolean isFinalSpecialization) throws InvalidEditingException {
        checkEditable();
        checkWritable();

        // can't set to true if already have children
        
        if (isFinalSpecialization && !GeneralizationUtil.findSpecializations(classifier).isEmpty()) {
            throw new InvalidEditingException("leafError", "Leaf elements cannot have child elements.");
        }
        
        ModelEditing.setAttributeValue(
            classifier, UMLPackage.Literals.CLASSIFIER__IS_FINAL_SPECIALIZATION, isFinalSpecialization 
        );
    }
    
    @Override
    public boolean isReadOnly() {
        // The wrapper is compared by identity, so this is true only when the cache hands back this
        // same object as the bound element of one of the classifier's own bindings.
        ITemplateBinding[] bindings = getTemplateBindings();
        for (int i = 0; i < bindings.length; i++) {
            if (bindings[i].getBoundElement() == this) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void setName(String name) throws InvalidEditingException {
        // The empty-name rule applies only to editable classes, so a bound class may be given an
        // empty name; this check runs before checkWritable.
        if (!isReadOnly() && "".equals(name)) {
            throw new InvalidEditingException("noNameError", "Name of the element should be input.");
        }

        checkWritable();
        Classifier target = getClassifier();
        // The classifier's editing domain and its owner are passed to NameValidator so the new
        // name can be checked against other elements under the same owner.
        EditingDomain editingDomain = AdapterFactoryEditingDomain.getEditingDomainFor(target);

        // check double name
        if (!NameValidator.isUniqueName(editingDomain, target.getOwner(), target, name)) {
            throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
        }

        super.setName(name);
    }

    @Override
    public IPort[] getPorts() {

        // Only encapsulated classifiers own ports; any other kind gives an empty array.
        List<?> ports = classifier instanceof EncapsulatedClassifier ?
            ElementCache.getInstance().wrapElements(((EncapsulatedClassifier)this.classifier).getOwnedPorts())
            : Collections.emptyList();

        return ports.toArray(new IPort[0]);
    }

    @Override
    public IElement getOwner() {
        // A classifier owned by a template parameter, i.e. a template's formal type, reports that
        // parameter as its owner instead of the owner the base class would give.
        if (getClassifier().getOwningTemplateParameter() != null) {
            return ElementCache.getInstance().wrapElement(getClassifier().getOwningTemplateParameter());
        }
        else {
            return super.getOwner();
        }
    }

    @Override
    public IElement getContainer() {
        if (getClassifier().getOwningTemplateParameter() != null) {
            // The container is the template itself, reached from the parameter through its
            // signature, rather than the parameter.
            TemplateableElement template = 
                getClassifier().getOwningTemplateParameter().getSignature().getTemplate();
            return ElementCache.getInstance().wrapElement(template);
        }
        else {
            return super.getContainer();
        }
    }
    
    @Override
    public IElement[] getContainers() {
        // Always a one-element array holding whatever getContainer returns.
        return new IElement[] {getContainer()};
    }

    @Override
    public boolean isPrimitiveType() {
        return classifier instanceof PrimitiveType;
    }

}
