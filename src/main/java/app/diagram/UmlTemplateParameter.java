/*
 * Adapts a UML2 ClassifierTemplateParameter to IClassifierTemplateParameter. Its name is read from
 * the parameter's owned parametered element. Its type is the constraining classifier that
 * TemplateUtil finds, wrapped through the shared ElementCache. The parameter never reports itself
 * read-only, so setName always rejects an empty name before handing over to the base class.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IClassifierTemplateParameter;
import com.fenralia.jude.api.inf.model.IElement;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.ClassifierTemplateParameter;

public class UmlTemplateParameter extends AbstractNamedElement implements IClassifierTemplateParameter {

    /**
     * The wrapped parameter, the same object given to the base class.
     */
    ClassifierTemplateParameter templateParameter = null;

    public UmlTemplateParameter(ClassifierTemplateParameter parameter) {
        super(parameter);
        this.templateParameter = parameter;
    }

    public ClassifierTemplateParameter getTemplateParameter() {
        return templateParameter;
    }

    public boolean allowSubstitutable() {
        return this.templateParameter.isAllowSubstitutable();
    }

    public IClass getType() {
        Classifier constrainingClassifier = TemplateUtil.getConstrainingClassifier(templateParameter);
        if (constrainingClassifier.getOwningTemplateParameter() != null) {
            // Parameterがtypeの場合は nullとする
            return null;
        }

        // Otherwise the classifier is wrapped and cast to IClass, so the cache has to produce a
        // class wrapper for it.
        return (IClass) ElementCache.getInstance().wrapElement(constrainingClassifier);
    }

    public Object getDefaultValue() {
        // Default value resolution is left entirely to TemplateUtil.
        return TemplateUtil.getDefaultValue(templateParameter);
    }

    public Object getQualifiedDefaultValue() {
        throw new UnsupportedOperationException("getQualifiedDefaultValueは未実装です");
    }

    public void setType(IClass clazz) throws InvalidEditingException {
        throw new UnsupportedOperationException("setTypeは未実装です");
    }

    public void setTypeExpression(String typeExpression) throws InvalidEditingException {
        applyTypeExpression(typeExpression, false);
    }

    public void setQualifiedTypeExpression(String typeExpression) throws InvalidEditingException {
        applyTypeExpression(typeExpression, true);
    }

    private void applyTypeExpression(String typeExpression, boolean isQualified) throws InvalidEditingException {
        throw new UnsupportedOperationException("setTypeExpressionは未実装です");
    }

    public String getTypeExpression() {
        return readTypeExpression(false);
    }

    public String getQualifiedTypeExpression() {
        return readTypeExpression(true);
    }

    private String readTypeExpression(boolean isQualified) {
        throw new UnsupportedOperationException("getTypeExpressionは未実装です");
    }
    
    public void setDefaultValue(Object defaultValue) throws InvalidEditingException {
        applyDefaultValue(defaultValue, false);
    }

    public void setQualifiedDefaultValue(Object defaultValue) throws InvalidEditingException {
        applyDefaultValue(defaultValue, true);
    }

    private void applyDefaultValue(Object newValue, boolean isQualified) throws InvalidEditingException {
        throw new UnsupportedOperationException("setDefaultValueは未実装です");
    }

    private Object parseExpression(String defaultExpression, boolean isQualified) {
        throw new UnsupportedOperationException("getTypeExpressionは未実装です");
    }
    
    private void validateValue(Object newValue, boolean isQualified) throws InvalidEditingException {
        throw new UnsupportedOperationException("throwExceptionForInvalidValueは未実装です");
    }

    private void checkModelType(IElement value) throws InvalidEditingException {
        if (value instanceof IElement
                && !(value instanceof ModelElementAdapter)) {
            throw new InvalidEditingException("illegalModelType",
                    "Please check the model type.");
        }
    }
    
    @Override
    public boolean isReadOnly() {
        // Unlike a bound class, a template parameter is always reported as editable.
        return false;
    }
    @Override
    public String getName() {
        // The name lives on the owned parametered element rather than on the parameter, so it is
        // read from there.
        return NameUtil.getName(templateParameter.getOwnedParameteredElement());
    }

    @Override
    public void setName(String name) throws InvalidEditingException {
        // Since isReadOnly is false here, an empty name is always refused.
        if (!isReadOnly() && "".equals(name)) {
            throw new InvalidEditingException("noNameError", "Name of the element should be input.");
        }
        super.setName(name);
    }

}
