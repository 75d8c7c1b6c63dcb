/*
 * Wraps a UML InteractionUse as IInteractionUse. The argument, actual gates, covered lifelines and
 * referenced sequence diagram are read from it, and the argument and referenced interaction can be
 * set. Both setters check that the element is writable and editable. They map a
 * BadTransactionException to badTransaction and other failures to hasException.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IGate;
import com.fenralia.jude.api.inf.model.IInteractionUse;
import com.fenralia.jude.api.inf.model.ILifeline;
import com.fenralia.jude.api.inf.model.ISequenceDiagram;

import java.util.List;

import net.astah.golf.model.BadTransactionException;
import net.astah.jmodel.UMLSequenceDiagram;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.ValueSpecification;

public class ModelInteractionUse extends AbstractNamedElement implements IInteractionUse {

	public ModelInteractionUse(InteractionUse interactionUse) {
		super(interactionUse);
	}

	@Override
	public String getArgument() {
		// Only the first argument is returned, as its string value; with no arguments the result
		// is an empty string.
		InteractionUse element = (InteractionUse) modelElement;
		List<ValueSpecification> arguments = element.getArguments();
		if (!arguments.isEmpty()) {
			return arguments.get(0).stringValue();
		}
		return "";
	}

	@Override
	public IGate[] getGates() {
		InteractionUse element = (InteractionUse) modelElement;
		// Actual gates are the gates on this use, as opposed to the formal gates of the referenced
		// interaction.
		return ElementCache.getInstance().wrapElements(element.getActualGates()).toArray(new IGate[0]);
	}

	@Override
	public ILifeline[] getLifelines() {
		InteractionUse element = (InteractionUse) modelElement;
		return ElementCache.getInstance().wrapElements(element.getCovereds()).toArray(new ILifeline[0]);
	}

	@Override
	public ISequenceDiagram getSequenceDiagram() {
		InteractionUse element = (InteractionUse) modelElement;
		if (element.getRefersTo() == null) {
			return null;
		}
		// The referred interaction is resolved to its diagram by RefersToResolver before wrapping;
		// with no reference the result is null.
		return (ISequenceDiagram) ElementCache.getInstance().wrapElement(RefersToResolver.findDiagram(element.getRefersTo()));
	}

	@Override
	public ILifeline getContainer() {
		// Requires at least one covered lifeline; the first one stands as the container.
		return getLifelines()[0];
	}

	@Override
	public ILifeline[] getContainers() {
		return getLifelines();
	}

	public void setArgment(String argument) throws InvalidEditingException {
		checkNotReadOnly();
		checkEditable();

		// Null is refused, but an empty string is passed through and written.
		if (argument == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		try {
			EModelElement element = getModelElement();
			ModelEditing.setAttributeValue(element, UmlFeatureLiterals.INTERACTION_USE_ARGUMENT, argument);
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}

	public void setSequenceDiagram(ISequenceDiagram sequenceDiagram) throws InvalidEditingException {
		checkNotReadOnly();
		checkEditable();

		Interaction interaction = null;
		// A null diagram leaves the interaction null, which clears the reference; otherwise the
		// interaction behind the diagram's model element is taken.
		if (sequenceDiagram != null) {
			interaction = ((UMLSequenceDiagram) ((SequenceDiagramElement) sequenceDiagram).getModelElement()).getInteraction();
		}
		InteractionUse interactionUse = (InteractionUse) modelElement;
		// Referring to the interaction that encloses this use is refused with sameDiagramError, so
		// a diagram cannot reference itself.
		if (interaction == interactionUse.getEnclosingInteraction()) {
			throw new InvalidEditingException("sameDiagramError", "sameDiagramError");
		}
		try {
			interactionUse.setRefersTo(interaction);
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}
}
