/*
 * Renames an activity parameter node together with the parameter it refers to, so the two carry
 * the same name.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IActivityParameterNode;

import org.eclipse.uml2.uml.ActivityParameterNode;
import org.eclipse.uml2.uml.UMLPackage;

public class ActivityParameterNodeWrapper extends ObjectNodeAdapter implements IActivityParameterNode {

	public ActivityParameterNodeWrapper(ActivityParameterNode parameterNode) {
		super(parameterNode);
	}
	
	@Override
	public void setName(String name) throws InvalidEditingException {
		super.setName(name);
		ActivityParameterNode node = (ActivityParameterNode)getObjectNode();
		// The node's own name is set first, by the superclass. If that call throws, the parameter
		// is left unchanged.
		EMFHelper.setValue(node.getParameter(), UMLPackage.Literals.NAMED_ELEMENT__NAME, name);
	}
}
