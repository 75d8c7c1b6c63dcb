/*
 * Adapts a UML Parameter to IParameter. Type and direction are read and written through
 * ModelEditing with UML feature literals. The string forms of the type are built by
 * buildTypeExpression and turned back into a Type by setTypeFromExpression through a TypeSelector.
 * Setters call checkEditable first, and the expression setter also checks for a transaction on the
 * parameter's editing domain before it assigns the type directly.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IParameter;

import java.util.Objects;

import net.astah.jomt.jview.ScopeNames;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterDirectionKind;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * {@link IParameter}の実装。
 *
 */
public class ParameterElement extends AbstractNamedElement implements IParameter {

    /**
     * Holds the same Parameter that is passed to super, so methods can use the typed object
     * without casting.
     */
    Parameter parameter = null;

    /**
     * コンストラクタ.
     * 
     * @param parameter
     *            アダプト対象のUMLのParameter
     */
    public ParameterElement(Parameter parameter) {
        super(parameter);
        this.parameter = parameter;
    }

    /**
     * {@inheritDoc}
     */
    public IClass getType() {
        // Reads the parameter's type reference through ModelEditing and returns it as an IClass.
        return ModelEditing.getReferenceValue(parameter, UMLPackage.Literals.TYPED_ELEMENT__TYPE,
                IClass.class);
    }

    private String buildTypeExpression(boolean includeScope) {
        // Returns "" when there is no model element or no type, so callers never receive null.
        if (getModelElement() == null) {
            return "";
        }

        Type type = this.parameter.getType();
        if (type == null) {
            return "";
        }

        StringBuffer buf = new StringBuffer();
        if (includeScope) {
            // With scope, the result is the scope, then "::", then the name. For example, scope
            // "pkg" and type "Foo" give "pkg::Foo", while an empty scope gives just "Foo" with no
            // separator.
            String scope = ScopeNames.getScope(type);
            buf.append(scope);
            if (!scope.isEmpty()) {
                buf.append("::");
            }
        }

        // A null type name counts as empty. An unnamed Classifier is then rendered by
        // ClassifierNames.formatName, while an unnamed type that is not a classifier adds nothing.
        String name = Objects.toString(type.getName(), "");
        if (name.isEmpty() && (type instanceof Classifier)) {
            buf.append(ClassifierNames.formatName((Classifier) type));
        } else {
            buf.append(name);
        }
        return buf.toString();
    }

    @Override
    public String getTypeExpression() {
        // The unqualified form carries no scope prefix.
        return buildTypeExpression(false);
    }

    @Override
    public String getQualifiedTypeExpression() {
        // The qualified form carries the scope prefix when the scope is not empty.
        return buildTypeExpression(true);
    }

    /**
     * {@inheritDoc}
     */
    public void setType(IClass type) throws InvalidEditingException {
        // Editability is checked before the argument is validated, so a non-editable parameter
        // fails first, whatever type is passed.
        checkEditable();
        checkModelType(type);
        ModelEditing.setReferenceValue(parameter, UMLPackage.Literals.TYPED_ELEMENT__TYPE, type);
    }

    private void checkModelType(IElement element) throws InvalidEditingException {
        // A null argument fails this instanceof test and passes unchecked, so a null type reaches
        // setReferenceValue.
        if (element instanceof IElement) {
            // Any IElement that is not a ModelElementAdapter is refused with illegalModelType.
            if (!(element instanceof ModelElementAdapter)) {
                throw new InvalidEditingException("illegalModelType",
                        "Please check the model type.");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getDirection() {
        ParameterDirectionKind directionKind = ModelEditing.getAttributeValue(parameter,
                UMLPackage.Literals.PARAMETER__DIRECTION, ParameterDirectionKind.class);
        // A null direction maps to ""; otherwise the enum's string form is returned.
        return Objects.toString(directionKind, "");
    }

    /**
     * {@inheritDoc}
     */
    public void setDirection(String direction) throws InvalidEditingException {
        checkEditable();
        // ParameterDirectionKind.get returns null for a string it does not recognise, and this
        // method turns that null into invalidDirectionError.
        ParameterDirectionKind directionKind = ParameterDirectionKind.get(direction);
        if (directionKind == null) {
            throw new InvalidEditingException("invalidDirectionError",
                    "Direction Kind is invalid. Please input in, out or inout.");
        }
        ModelEditing.setAttributeValue(parameter, UMLPackage.Literals.PARAMETER__DIRECTION,
                directionKind);
    }

    @Override
    public void setTypeExpression(String type) throws InvalidEditingException {
        setTypeFromExpression(type, false);
    }

    @Override
    public void setQualifiedTypeExpression(String qualifiedType) throws InvalidEditingException {
        setTypeFromExpression(qualifiedType, true);
    }

    private void setTypeFromExpression(String typeExpression, boolean isQualifiedExpression)
            throws InvalidEditingException {
        // The checks run in a fixed order: editability, then null input, then the transaction,
        // then type resolution. A null expression is therefore rejected before any domain lookup.
        checkEditable();
        if (typeExpression == null) {
            throw new InvalidEditingException("parameterError",
                    "Parameter should be set correctly.");
        }

        EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(parameter);
        // The transaction is checked here because the assignment below calls parameter.setType
        // directly instead of going through ModelEditing.
        ModelUtils.checkTransaction(domain);

        TypeSelector selector = new TypeSelector();
        // The flag is passed on unchanged: false from setTypeExpression, true from
        // setQualifiedTypeExpression. A null result means no type matched, and the parameter's
        // type stays as it was.
        Type selectedType = selector.selectType(parameter, typeExpression, isQualifiedExpression);
        if (selectedType == null) {
            throw new InvalidEditingException("noTargetClassifier",
                    "Target classifier doesn't exist.");
        }
        parameter.setType(selectedType);
    }
}
