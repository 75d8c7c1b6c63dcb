/*
 * Exposes a UML InformationFlow as IInformationFlow. Sources, targets and realizing connectors
 * come back as their first wrapped element, and conveyed classes come back as a wrapped array.
 * addConveyed and removeConveyed both check editability, skip a change that is already in effect
 * and write through ModelEditing. They turn a BadTransactionException into a badTransaction error
 * and any other failure into hasException.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IConnector;
import com.fenralia.jude.api.inf.model.IInformationFlow;
import com.fenralia.jude.api.inf.model.INamedElement;

import net.astah.golf.model.BadTransactionException;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.InformationFlow;
import org.eclipse.uml2.uml.UMLPackage;

public class ModelInformationFlow extends AbstractNamedElement implements IInformationFlow {

	public ModelInformationFlow(InformationFlow flow) {
		super(flow);
	}

	/**
	 * No field is kept; the flow is recovered each time by casting the superclass's model element.
	 */
	public InformationFlow getInformationFlow() {
		return (InformationFlow)super.getModelElement();
	}

	@Override
	public INamedElement getInformationSource() {
		// Only the first source is exposed, even when the flow lists several.
		return ElementCache.getInstance().wrapFirst(getInformationFlow().getInformationSources(), INamedElement.class);
	}

	@Override
	public INamedElement getInformationTarget() {
		return ElementCache.getInstance().wrapFirst(getInformationFlow().getInformationTargets(), INamedElement.class);
	}

	@Override
	public IClass[] getConveyeds() {
		return ElementCache.getInstance().wrapElementArray(getInformationFlow().getConveyeds(), IClass.class);
	}

	public void addConveyed(IClass conveyed) throws InvalidEditingException {
		checkEditable();

		// A null argument and a class the validator says this flow cannot convey both fail with
		// the same illegalModelType error.
		if (conveyed == null || !ModelValidator.canConvey(getInformationFlow(), ((UmlClass) conveyed).getClassifier())) {
			throw new InvalidEditingException("illegalModelType", "Please check the model type.");
		}

		// Adding a class that is already conveyed returns quietly, so repeated calls leave a
		// single reference.
		if (getInformationFlow().getConveyeds().contains(((UmlClass) conveyed).getClassifier())) {
			return;
		}

		try {
			ModelEditing.addReferenceValue(getInformationFlow(), UMLPackage.Literals.INFORMATION_FLOW__CONVEYED, conveyed);
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	public void removeConveyed(IClass conveyed) throws InvalidEditingException {
		checkEditable();

		if (conveyed == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		// Removing a class that is not conveyed is likewise a silent no-op.
		if (!getInformationFlow().getConveyeds().contains(((UmlClass) conveyed).getClassifier())) {
			return;
		}

		try {
			ModelEditing.removeReferenceValue(getInformationFlow(), UMLPackage.Literals.INFORMATION_FLOW__CONVEYED, conveyed);
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	@Override
	public IConnector getRealizingConnector() {
		return ElementCache.getInstance().wrapFirst(getInformationFlow().getRealizingConnectors(), IConnector.class);
	}

	/**
	 * Overridden to return the typed flow, the same object the superclass holds.
	 */
	@Override
	public EModelElement getModelElement() {
		return getInformationFlow();
	}

}
