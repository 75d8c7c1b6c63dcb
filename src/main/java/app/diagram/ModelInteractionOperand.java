/*
 * Wraps a UML InteractionOperand as IInteractionOperand. The guard is read as the first body of
 * the guard constraint's opaque expression, and it is written by creating or renaming that
 * constraint. Lifelines come from the owning combined fragment. Messages are gathered from those
 * lifelines' fragments in this operand and ordered top to bottom by their drawn y position.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.IInteractionOperand;
import com.fenralia.jude.api.inf.model.ILifeline;
import com.fenralia.jude.api.inf.model.IMessage;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;

import java.util.ArrayList;
import java.util.List;

import net.astah.golf.model.BadTransactionException;

import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.ValueSpecification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModelInteractionOperand extends AbstractNamedElement implements IInteractionOperand {

	private static final Logger logger = LoggerFactory.getLogger(ModelInteractionOperand.class);

	public ModelInteractionOperand(InteractionOperand operand) {
		super(operand);
	}

	@Override
	public String getGuard() {
		// A missing guard, a non-opaque specification or an empty body list each give an empty
		// string.
		InteractionOperand element = (InteractionOperand) modelElement;
		if (element.getGuard() == null) {
			return "";
		}
		InteractionConstraint guardConstraint = element.getGuard();
		if (guardConstraint == null) {
			return "";
		}
		ValueSpecification expression = guardConstraint.getSpecification();
		if (expression instanceof OpaqueExpression) {
			List<String> bodies = ((OpaqueExpression) expression).getBodies();
			if (!bodies.isEmpty()) {
				return bodies.get(0);
			}
		}
		return "";
	}

	@Override
	public ILifeline[] getLifelines() {
		InteractionOperand element = (InteractionOperand) modelElement;
		Element owner = element.getOwner();
		// An operand outside a CombinedFragment reports no lifelines.
		if (owner instanceof CombinedFragment) {
			return ElementCache.getInstance().wrapElements(((CombinedFragment) owner).getCovereds()).toArray(new ILifeline[0]);
		} else {
			return new ILifeline[0];
		}
	}

	@Override
	public IMessage[] getMessages() {
		List<IMessage> messages = new ArrayList<IMessage>();
		ILifeline[] lifelines = getLifelines();
		for (int i = 0; i < lifelines.length; ++i) {
			ILifeline lifeline = lifelines[i];
			for (INamedElement element : lifeline.getFragments(this)) {
				// A message on several lifelines is added once. Each new message is inserted at
				// its sorted place, so the list stays ordered without a final sort.
				if (element instanceof IMessage && !messages.contains(element)) {
					messages.add(indexForMessage(messages, (IMessage) element), (IMessage) element);
				}
			}
		}
		return messages.toArray(new IMessage[0]);
	}

	/**
	 * Returns the first position whose message lies lower, so ties go after existing entries. With
	 * y values 10 and 30 already listed, a message at 20 gets index 1, giving 10, 20, 30.
	 */
	private int indexForMessage(List<IMessage> list, IMessage message) {
		double y = getMessageY(message);
		for (int i = 0; i < list.size(); i++) {
			if (y < getMessageY(list.get(i)))
				return i;
		}
		return list.size();
	}

	private double getMessageY(IMessage message) {
		try {
			// Uses the y of the second point of the message's first link presentation. On
			// InvalidUsingException the error is logged and 0 is returned, which places that
			// message at the top.
			return ((ILinkPresentation) message.getPresentations()[0]).getPoints()[1].getY();
		} catch (InvalidUsingException e) {
			logger.error("error has occurred.", e);
		}
		return 0;
	}

	@Override
	public void setGuard(String guard) throws InvalidEditingException {
		checkNotReadOnly();
		checkEditable();

		if (guard == null) {
			throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
		}

		try {
			InteractionOperand element = (InteractionOperand) modelElement;
			InteractionConstraint interactionConstraint = element.getGuard();
			// An existing constraint is reused and renamed to the guard text, otherwise a new
			// guard is created. Either way, its specification is then set from the same text.
			if (interactionConstraint != null) {
				interactionConstraint.setName(guard);
			} else {
				interactionConstraint = element.createGuard(guard);
			}

			ConstraintFinder.setSpecification(interactionConstraint, guard);
		} catch (BadTransactionException e) {
			throw new InvalidEditingException("badTransaction", "Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}
}
