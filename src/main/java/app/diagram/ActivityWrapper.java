/*
 * Adapts a UML Activity to IActivity. Partitions, nodes and edges are read from the activity's own
 * features through EMFHelper. The diagram and the calling actions are found in the other
 * direction: ConnectorQuery is asked for objects whose activity or behavior feature points at this
 * activity, and the shared ElementCache wraps the results. Renaming first asks NameValidator
 * whether the name is unique for the activity's owner within its editing domain. If it is not, the
 * rename is refused with an InvalidEditingException keyed nameDoubleError.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAction;
import com.fenralia.jude.api.inf.model.IActivity;
import com.fenralia.jude.api.inf.model.IActivityDiagram;
import com.fenralia.jude.api.inf.model.IActivityNode;
import com.fenralia.jude.api.inf.model.IFlow;
import com.fenralia.jude.api.inf.model.IPartition;

import net.astah.jmodel.JmodelPackage;
import net.astah.jmodel.UMLActivityDiagram;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.CallBehaviorAction;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Wrapper for UML Activity elements.
 */
public class ActivityWrapper extends AbstractNamedElement implements IActivity{

	public ActivityWrapper(Activity activity) {
		super(activity);
	}
	
	public Activity getActivity() {
		return (Activity)super.getModelElement(); 
	}
	
	public IPartition[] getPartitions() {
		return EMFHelper.getValues(getActivity(), UMLPackage.Literals.ACTIVITY__PARTITION, IPartition.class);
	}

	public IActivityNode[] getActivityNodes() {
		return EMFHelper.getValues(getActivity(), UMLPackage.Literals.ACTIVITY__NODE, IActivityNode.class);
	}

	public IFlow[] getFlows() {
		return EMFHelper.getValues(getActivity(), UMLPackage.Literals.ACTIVITY__EDGE, IFlow.class);
	}

	public IActivityDiagram getActivityDiagram() {
		// The loop returns on its first pass, so only the first referencing diagram is wrapped.
		// When no diagram references the activity, the loop body never runs and null is returned.
		for (UMLActivityDiagram diagram : ConnectorQuery.INSTANCE.getReferencingObjects(getActivity(), JmodelPackage.Literals.ACTIVITY_DIAGRAM__ACTIVITY, UMLActivityDiagram.class)) {
			return (IActivityDiagram)ElementCache.getInstance().wrapElement(diagram);
		}
		return null;
	}
	
	public IAction[] getCallBehaviorActions() {
		Iterable<CallBehaviorAction> list = ConnectorQuery.INSTANCE.getReferencingObjects(getActivity(), UMLPackage.Literals.CALL_BEHAVIOR_ACTION__BEHAVIOR, CallBehaviorAction.class);
		// Actions that do not wrap to IAction are left out.
		return ElementCache.getInstance().wrapToArray(list, IAction.class);
	}
	
	@Override
	public void setName(String name) throws InvalidEditingException {
		Activity activity = getActivity();
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(activity);
		// The uniqueness check runs before anything is written, so a rejected name leaves the
		// activity untouched.
		boolean valid = NameValidator.isUniqueName(domain, activity.getOwner(), activity, name);
		if (!valid) {
			throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
		} else {
			super.setName(name);
		}
	}

	@Override
	public EModelElement getModelElement() {
		return getActivity();
	}
}
