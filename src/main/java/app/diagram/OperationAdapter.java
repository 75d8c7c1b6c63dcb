/*
 * Adapts a UML Operation to the IOperation API, covering its parameters, return type, flags and
 * conditions. Parameters are split by direction: everything except the return-direction parameter
 * is listed, and the return parameter alone stores the return type. Removals and the
 * return-parameter delete run as commands in the project's editing domain, which is captured when
 * the adapter is built. Conditions are created as UML Constraints identified only by name, so the
 * condition strings are the constraint names.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IOperation;
import com.fenralia.jude.api.inf.model.IParameter;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterDirectionKind;
import org.eclipse.uml2.uml.UMLPackage;

public class OperationAdapter extends AbstractNamedElement implements IOperation {

    /**
     * The editing domain holder is taken from the current project when the adapter is constructed,
     * and every command issued later uses that domain.
     */
    net.astah.golf.model.ModelDomain modelDomain = ApplicationContext.holderManager.getProject().modelDomain;

    public OperationAdapter(Operation modelElement) {
        super(modelElement);
    }

    public Operation getOperation() {
        return (Operation) super.getModelElement();
    }

    public IParameter[] getParameters() {
        List<Parameter> parameters = getInputParameters();
        return ElementCache.getInstance().wrapElements(parameters).toArray(new IParameter[0]);
    }

    /**
     * Keeps owned parameters in their original order and drops only the return-direction
     * parameter, so the in, out and inout parameters are all listed.
     */
    private List<Parameter> getInputParameters() {
        List<Parameter> all = getOperation().getOwnedParameters();
        List<Parameter> results = new ArrayList<>();
        for (Parameter p : all) {
            ParameterDirectionKind direction = ModelEditing.getAttributeValue(p, UMLPackage.Literals.PARAMETER__DIRECTION,
                    ParameterDirectionKind.class);
            if (direction != ParameterDirectionKind.RETURN_LITERAL) {
                results.add(p);
            }
        }
        return results;
    }

    /**
     * Returns null when the operation has no return parameter.
     */
    public IClass getReturnType() {
        Parameter returnParameter = getReturnParameter();
        if (returnParameter != null) {
            return ModelEditing.getReferenceValue(returnParameter, UMLPackage.Literals.TYPED_ELEMENT__TYPE, IClass.class);
        }
        return null;
    }

    /**
     * Delegates to the return parameter's wrapper for either the plain or the qualified type text;
     * with no return parameter both forms are "".
     */
    private String getReturnTypeText(boolean isFullName) {
        Parameter returnParameter = getReturnParameter();
        if (returnParameter != null) {
            IParameter wrapped = (IParameter) ElementCache.getInstance().wrapElement(returnParameter);
            return isFullName ? wrapped.getQualifiedTypeExpression() : wrapped.getTypeExpression();
        }
        return "";
    }

    public String getReturnTypeExpression() {
        return getReturnTypeText(false);
    }

    public String getQualifiedReturnTypeExpression() {
        return getReturnTypeText(true);
    }

    /**
     * Relies on UML's getReturnResult to find the owned parameter that has return direction.
     */
    private Parameter getReturnParameter() {
        return getOperation().getReturnResult();
    }

    public boolean isLeaf() {
        // isLeaf, isAbstract and isStatic unbox the stored Boolean to a primitive.
        return ModelEditing.getAttributeValue(getOperation(), UMLPackage.Literals.REDEFINABLE_ELEMENT__IS_LEAF, Boolean.class);
    }

    public boolean isAbstract() {
        return ModelEditing.getAttributeValue(getOperation(), UMLPackage.Literals.BEHAVIORAL_FEATURE__IS_ABSTRACT, Boolean.class);
    }

    public boolean isStatic() {
        return ModelEditing.getAttributeValue(getOperation(), UMLPackage.Literals.FEATURE__IS_STATIC, Boolean.class);
    }

    public void addParameter(IParameter[] parameters) throws InvalidEditingException {
        checkWritable();
        if (parameters == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        // Every element is validated before any parameter is created, so one bad element in the
        // array means none are added.
        checkParameterTypes(parameters);
        for (IParameter p : parameters) {
            Parameter parameter = ModelUtils.toModelElement(p, Parameter.class);
            // A new owned parameter is created from the given one's name and type; the given
            // parameter is only read, not moved into this operation.
            Parameter modelParam = getOperation().createOwnedParameter(parameter.getName(), parameter.getType());
            ParameterDirectionKind kind = ModelEditing.getAttributeValue(parameter, UMLPackage.Literals.PARAMETER__DIRECTION,
                    ParameterDirectionKind.class);
            ModelEditing.setAttributeValue(modelParam, UMLPackage.Literals.PARAMETER__DIRECTION, kind);
            // The default value is copied, so the source parameter keeps its own default value
            // expression.
            modelParam.setDefaultValue(EcoreUtil.copy(parameter.getDefaultValue()));
        }
    }

    public void removeParameter(IParameter[] parameters) throws InvalidEditingException {
        checkWritable();
        if (parameters == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        checkParameterTypes(parameters);
        // An empty array returns early, after validation, and issues no remove command.
        if (parameters.length == 0) {
            return;
        }
        EditingDomain domain = modelDomain.getDomain();
        ModelEditing.executeCommand(domain, CommandFactory.createRemoveCommand(domain,
                ModelUtils.toModelElements(Lists.newArrayList(parameters), Parameter.class)));
    }

    public void setReturnType(IClass type) throws InvalidEditingException {
        checkWritable();
        // Checks the transaction before the return parameter is deleted, so a missing transaction
        // fails before anything changes.
        ModelUtils.checkTransaction(modelDomain.getDomain());

        Parameter returnParameter = getReturnParameter();
        if (returnParameter != null) {
            EditingDomain domain = modelDomain.getDomain();
            // Any existing return parameter is deleted first, so the operation never has two
            // return results.
            ModelEditing.executeCommand(domain, CommandFactory.createDeleteCommand(domain, returnParameter));
        }
        // A null type leaves the operation with no return parameter at all.
        if (type != null) {
            Classifier parameterType = ModelUtils.toModelElement(type, Classifier.class);
            getOperation().createReturnResult(null, parameterType);
        }
    }

    public void setLeaf(boolean isLeaf) throws InvalidEditingException {
        checkWritable();
        ModelEditing.setAttributeValue(getOperation(), UMLPackage.Literals.REDEFINABLE_ELEMENT__IS_LEAF, isLeaf);
    }

    public void setAbstract(boolean isAbstract) throws InvalidEditingException {
        checkWritable();
        ModelEditing.setAttributeValue(getOperation(), UMLPackage.Literals.BEHAVIORAL_FEATURE__IS_ABSTRACT, isAbstract);
    }

    public void setStatic(boolean isStatic) throws InvalidEditingException {
        checkWritable();
        ModelEditing.setAttributeValue(getOperation(), UMLPackage.Literals.FEATURE__IS_STATIC, isStatic);
    }

    private void checkParameterTypes(IElement[] parameters) throws InvalidEditingException {
        for (int i = 0; i < parameters.length; i++) {
            checkParameterType(parameters[i]);
        }
    }

    private void checkParameterType(IElement parameter) throws InvalidEditingException {
        // Rejects API elements that are not this library's adapters, because they cannot be turned
        // back into model elements; a null entry passes this check.
        if (parameter instanceof IElement && !(parameter instanceof ModelElementAdapter)) {
            throw new InvalidEditingException("illegalModelType", "Please check the model type.");
        }
    }

    private void setTypeText(String typeString, boolean isFullName) throws InvalidEditingException {
        checkWritable();
        Parameter returnParameter = getReturnParameter();
        if (returnParameter == null) {
            // With no return parameter yet, an unnamed and untyped one is created so the type text
            // has somewhere to be stored.
            returnParameter = getOperation().createReturnResult(null, null);
        }
        IParameter parameter = (IParameter) ElementCache.getInstance().wrapElement(returnParameter);
        if (isFullName) {
            parameter.setQualifiedTypeExpression(typeString);
        } else {
            parameter.setTypeExpression(typeString);
        }
    }

    public void setReturnTypeExpression(String typeExpression) throws InvalidEditingException {
        setTypeText(typeExpression, false);
    }

    public void setQualifiedReturnTypeExpression(String fullTypeExpression) throws InvalidEditingException {
        setTypeText(fullTypeExpression, true);
    }

    public void addPostCondition(String postcondition) throws InvalidEditingException {
        checkWritable();
        if (postcondition == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        ModelUtils.checkTransaction(modelDomain.getDomain());
        // Creates a new constraint named by the condition text; adding the same text twice yields
        // two constraints with that name.
        getOperation().createPostcondition(postcondition);
    }

    public void addPreCondition(String precondition) throws InvalidEditingException {
        checkWritable();
        if (precondition == null) {
            throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
        }
        ModelUtils.checkTransaction(modelDomain.getDomain());
        getOperation().createPrecondition(precondition);
    }

    /**
     * The body condition is reported by its constraint name, or "" when none is set.
     */
    public String getBodyCondition() {
        Constraint bodyCondition = getOperation().getBodyCondition();
        return bodyCondition != null ? bodyCondition.getName() : "";
    }

    public String[] getPostConditions() {
        return getOperation().getPostconditions().stream().map(Constraint::getName).toArray(String[]::new);
    }

    public String[] getPreConditions() {
        return getOperation().getPreconditions().stream().map(Constraint::getName).toArray(String[]::new);
    }

    public void removePostCondition(String postcondition) throws InvalidEditingException {
        removeConditions(getOperation().getPostconditions(), postcondition);
    }

    public void removePreCondition(String precondition) throws InvalidEditingException {
        removeConditions(getOperation().getPreconditions(), precondition);
    }

    /**
     * A null name returns before the write check, so it does nothing even on a read-only model.
     * Every constraint whose name matches is removed: with two constraints named "x > 0", one call
     * removes both.
     */
    private void removeConditions(List<Constraint> conditions, String name) throws InvalidEditingException {
        if (name == null) {
            return;
        }
        checkWritable();
        List<Constraint> removes = conditions.stream().filter(x -> x != null && name.equals(x.getName())).collect(Collectors.toList());
        EditingDomain domain = modelDomain.getDomain();
        ModelEditing.executeCommand(domain, CommandFactory.createRemoveCommand(domain, removes));
    }

    public void setBodyCondition(String bodyCondition) throws InvalidEditingException {
        checkWritable();
        ModelUtils.checkTransaction(modelDomain.getDomain());
        // A null argument clears the body condition; any other text creates a new constraint named
        // by that text.
        if (bodyCondition == null) {
            getOperation().setBodyCondition(null);
        } else {
            getOperation().createBodyCondition(bodyCondition);
        }
    }

    @Override
    public EModelElement getModelElement() {
        return getOperation();
    }

}
