/*
 * Base wrapper for UML activity nodes. It casts the element held by AbstractNamedElement back to
 * ActivityNode and reads incoming and outgoing edges as IFlow arrays through EMFHelper.
 * getModelElement goes through getNode, so a subclass override of getNode, such as the one in
 * ActionWrapper, is what every method uses.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IActivityNode;
import com.fenralia.jude.api.inf.model.IFlow;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.UMLPackage;

public class ActivityNodeWrapper extends AbstractNamedElement implements IActivityNode {

	public ActivityNodeWrapper(ActivityNode node) {
		super(node);
	}
	
	public ActivityNode getNode() {
		return (ActivityNode)super.getModelElement();
	}

	@Override
	public IFlow[] getIncomings() {
		return EMFHelper.getValues(getNode(), UMLPackage.Literals.ACTIVITY_NODE__INCOMING, IFlow.class);
	}

	@Override
	public IFlow[] getOutgoings() {
		return EMFHelper.getValues(getNode(), UMLPackage.Literals.ACTIVITY_NODE__OUTGOING, IFlow.class);
	}
	
	@Override
	public EModelElement getModelElement() {
		return getNode();
	}
}
