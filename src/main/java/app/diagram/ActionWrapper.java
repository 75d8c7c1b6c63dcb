/*
 * Exposes a UML2 Action through IAction, reading and writing its features by passing UMLPackage
 * feature literals to EMFHelper. Kind queries test the runtime class of the wrapped action. The
 * two accept-event checks also look at the first presentation that ClassifierEdges returns for the
 * action, so an AcceptEventAction with no presentation reports neither kind. For opaque actions
 * the visible name lives in the body feature rather than the name feature, so getName and
 * setNameValue take a separate path for them. getNode and getModelElement both return the action
 * the constructor passed up.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IAction;
import com.fenralia.jude.api.inf.model.IActivity;
import com.fenralia.jude.api.inf.model.IInputPin;
import com.fenralia.jude.api.inf.model.IOutputPin;

import java.util.Collections;
import java.util.Iterator;

import net.astah.jmodel.AcceptEventActionPresentation;
import net.astah.jmodel.AcceptTimeEventActionPresentation;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.AcceptEventAction;
import org.eclipse.uml2.uml.Action;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.CallBehaviorAction;
import org.eclipse.uml2.uml.OpaqueAction;
import org.eclipse.uml2.uml.SendSignalAction;
import org.eclipse.uml2.uml.UMLPackage;

public class ActionWrapper extends ActivityNodeWrapper implements IAction {

	public ActionWrapper(Action action) {
		super(action);
	}
	
	public Action getAction() {
		return (Action)super.getNode();
	}

	@Override
	public IActivity getCallingActivity() {
		// Only a CallBehaviorAction has a behavior feature, so every other kind of action returns
		// null before any feature lookup is attempted.
		if (! isCallBehaviorAction()) return null;
		return EMFHelper.getValue(getAction(), UMLPackage.Literals.CALL_BEHAVIOR_ACTION__BEHAVIOR, IActivity.class);
	}

	@Override
	public void setCallingActivity(IActivity activity) throws InvalidEditingException {
		EMFHelper.setValue(getAction(), UMLPackage.Literals.CALL_BEHAVIOR_ACTION__BEHAVIOR, activity);
	}

	@Override
	public boolean isCallBehaviorAction() {
		return getAction() instanceof CallBehaviorAction;
	}

	@Override
	public IOutputPin[] getOutputs() {
		return EMFHelper.getValues(getAction(), UMLPackage.Literals.ACTION__OUTPUT, IOutputPin.class);
	}
	
	@Override
	public IInputPin[] getInputs() {
		return EMFHelper.getValues(getAction(), UMLPackage.Literals.ACTION__INPUT, IInputPin.class);
	}

	@Override
	public boolean isSendSignalAction() {
		return getAction() instanceof SendSignalAction;
	}

	@Override
	public boolean isAcceptEventAction() {
		if (getAction() instanceof AcceptEventAction) {
			// Both accept-event kinds are AcceptEventAction in the model, so the presentation's
			// class is what tells them apart. Only the first presentation is looked at.
			Iterator<?> presentations = ClassifierEdges.getPresentations(getAction()).iterator();
			if (presentations.hasNext()) {
				return presentations.next() instanceof AcceptEventActionPresentation;
			}
		}
		return false;
	}

	@Override
	public boolean isAcceptTimeEventAction() {
		if (getAction() instanceof AcceptEventAction) {
			Iterator<?> presentations = ClassifierEdges.getPresentations(getAction()).iterator();
			if (presentations.hasNext()) {
				return presentations.next() instanceof AcceptTimeEventActionPresentation;
			}
		}
		return false;
	}

	@Override
	public boolean isProcess() {
		return false;
	}

	@Override
	public boolean isConnector() {
		return false;
	}
	
	@Override
	protected void setNameValue(String name) throws InvalidEditingException {
		if (getAction() instanceof OpaqueAction) {
			// The body is set to a one-element list that holds the name. For example, renaming to
			// "Check order" gives a body of ["Check order"].
			EMFHelper.setValue(getAction(), UMLPackage.Literals.OPAQUE_ACTION__BODY, Collections.singletonList(name));
		} else {
			super.setNameValue(name);
		}
	}
	
	@Override
	public String getName() {
		if (getAction() instanceof OpaqueAction) {
			// This mirrors setNameValue: an opaque action's name is taken from its body text
			// through OpaqueActionText, not from the name feature.
			return OpaqueActionText.getText((OpaqueAction)getAction());
		} else {
			return super.getName();
		}
	}

	@Override
	public ActivityNode getNode() {
		return getAction();
	}
	
	@Override
	public EModelElement getModelElement() {
		return getAction();
	}
}
