/*
 * Adapts a UML Interaction to IInteraction. Gates, lifelines and messages are wrapped from the
 * interaction's own lists, and the argument is read and written through InteractionArguments.
 * setName adds a uniqueness check before the inherited rename.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IGate;
import com.fenralia.jude.api.inf.model.IInteraction;
import com.fenralia.jude.api.inf.model.ILifeline;
import com.fenralia.jude.api.inf.model.IMessage;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Interaction;

public class ModelInteraction extends AbstractNamedElement implements IInteraction {

	public ModelInteraction(Interaction interaction) {
		super(interaction);
	}

	@Override
	public String getArgument() {
		return InteractionArguments.getArgument((Interaction) modelElement);
	}

	@Override
	public IGate[] getGates() {
		Interaction element = (Interaction) modelElement;
		// Formal gates are the gates owned by the interaction itself.
		return ElementCache.getInstance().wrapElements(element.getFormalGates()).toArray(new IGate[0]);
	}

	@Override
	public ILifeline[] getLifelines() {
		Interaction element = (Interaction) modelElement;
		return ElementCache.getInstance().wrapElements(element.getLifelines()).toArray(new ILifeline[0]);
	}

	@Override
	public IMessage[] getMessages() {
		Interaction element = (Interaction) modelElement;
		return ElementCache.getInstance().wrapElements(element.getMessages()).toArray(new IMessage[0]);
	}

	/**
	 * Requires a writable, editable element and a non-null argument; an empty string is accepted.
	 */
	public void setArgument(String argument) throws InvalidEditingException {
		checkNotReadOnly();
		checkEditable();

		if (argument == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		InteractionArguments.setArgument((Interaction) modelElement, argument);
	}

	@Override
	public void setName(String name) throws InvalidEditingException {
		Interaction interaction = (Interaction) getModelElement();
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(interaction);
		// NameValidator receives the editing domain, the owner, the interaction itself and the new
		// name. A clash throws nameDoubleError before anything changes.
		boolean uniqueName = NameValidator.isUniqueName(domain, interaction.getOwner(), interaction, name);

		if (!uniqueName) {
			throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
		}

		super.setName(name);
	}
}
