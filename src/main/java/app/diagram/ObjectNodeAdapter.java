/*
 * Adapts a UML ObjectNode to the IObjectNode API by reading and writing its type, ordering, upper
 * bound and control flag. Typed values go through ModelEditing, while the upper bound is read and
 * written directly as an OpaqueExpression. The remaining accessors return fixed values or reject
 * writes. getNode and getModelElement are overridden to hand back the same ObjectNode that the
 * constructor passed to the base class.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IObjectNode;
import com.google.common.base.Strings;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.ObjectNode;
import org.eclipse.uml2.uml.ObjectNodeOrderingKind;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.internal.operations.OpaqueExpressionOperations;

public class ObjectNodeAdapter extends ActivityNodeWrapper implements IObjectNode {

    public ObjectNodeAdapter(ObjectNode node) {
        super(node);
    }

    public ObjectNode getObjectNode() {
        return (ObjectNode) super.getNode();
    }

    public String getInState() {
        return null;
    }

    public void setInState(String state) throws InvalidEditingException {
        throw new UnsupportedOperationException("setInState is no longer supported.");
    }

    public IClass getBase() {
        // The node's UML type is resolved and returned as an IClass wrapper.
        return ModelEditing.getReferenceValue(getObjectNode(), UMLPackage.Literals.TYPED_ELEMENT__TYPE, IClass.class);
    }

    @Override
    public void setBase(IClass base) throws InvalidEditingException {
        ModelEditing.setReferenceValue(getObjectNode(), UMLPackage.Literals.TYPED_ELEMENT__TYPE, base);
    }

    public String getOrdering() {
        // Returns the enum name of the stored ordering kind, for example "FIFO" for FIFO_LITERAL.
        return ModelEditing.getAttributeValue(getObjectNode(), UMLPackage.Literals.OBJECT_NODE__ORDERING,
                ObjectNodeOrderingKind.class).getName();
    }

    public void setOrdering(String ordering) throws InvalidEditingException {
        ObjectNodeOrderingKind value;
        // A null or empty string resets the ordering to FIFO instead of being rejected.
        if (Strings.isNullOrEmpty(ordering)) {
            value = ObjectNodeOrderingKind.FIFO_LITERAL;
        } else {
            // ObjectNodeOrderingKind.get returns null for an unrecognised string; that null is
            // turned into a parameterError, and nothing is written.
            value = ObjectNodeOrderingKind.get(ordering);
            if (value == null) {
                throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
            }
        }
        ModelEditing.setAttributeValue(getObjectNode(), UMLPackage.Literals.OBJECT_NODE__ORDERING, value);
    }

    public String getUpperBound() {
        OpaqueExpression upperBound = (OpaqueExpression) getObjectNode().eGet(UMLPackage.Literals.OBJECT_NODE__UPPER_BOUND);
        // An unset upper bound reads as ""; otherwise the string value of the opaque expression is
        // returned.
        return upperBound != null ? OpaqueExpressionOperations.stringValue(upperBound) : "";
    }

    public void setUpperBound(String upperBound) throws InvalidEditingException {
        checkWritable();
        // Each call builds a new opaque expression whose single body is the given text and
        // replaces any previous bound, so getUpperBound returns that text.
        OpaqueExpression opaque = UMLFactory.eINSTANCE.createOpaqueExpression();
        opaque.getBodies().add(upperBound);
        getObjectNode().eSet(UMLPackage.Literals.OBJECT_NODE__UPPER_BOUND, opaque);
    }

    public boolean isControl() {
        // The Boolean read from the model is unboxed to the primitive return type.
        return ModelEditing.getAttributeValue(getObjectNode(), UMLPackage.Literals.OBJECT_NODE__IS_CONTROL_TYPE, Boolean.class);
    }

    public void setControl(boolean isControl) throws InvalidEditingException {
        ModelEditing.setAttributeValue(getObjectNode(), UMLPackage.Literals.OBJECT_NODE__IS_CONTROL_TYPE, isControl);
    }

    public String getEffect() {
        return null;
    }

    public void setEffect(String effect) throws InvalidEditingException {
        throw new UnsupportedOperationException("setEffect is no longer supported.");
    }

    public boolean isException() {
        return false;
    }

    public void setException(boolean isException) throws InvalidEditingException {
        throw new UnsupportedOperationException("setException is no longer supported.");
    }

    public String getStream() {
        return null;
    }

    public void setStream(String stream) throws InvalidEditingException {
        throw new UnsupportedOperationException("setStream is no longer supported.");
    }

    /**
     * Narrows the base accessors to the same ObjectNode, so base-class code and this adapter work
     * on one element.
     */
    @Override
    public ActivityNode getNode() {
        return getObjectNode();
    }

    @Override
    public EModelElement getModelElement() {
        return getObjectNode();
    }
}
