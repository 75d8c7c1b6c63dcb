/*
 * Presents a UML Lifeline as an API lifeline, chiefly by listing the messages and fragments it
 * takes part in, ordered top to bottom by their drawn y-coordinates. Both getFragments variants
 * build two parallel lists, elements and their y values, keep them aligned index for index through
 * every add and remove, and drop anything inside a nested combined fragment's operands.
 * sortByPosition then orders the element list by those y values. The y values come from each
 * element's presentation through getSendY, getReceiveY or getFragmentY. The remaining methods read
 * or change the represented element's type and name, detect destruction and report lifeline links.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IArtifact;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IComponent;
import com.fenralia.jude.api.inf.model.IInteractionOperand;
import com.fenralia.jude.api.inf.model.ILifeline;
import com.fenralia.jude.api.inf.model.ILifelineLink;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.INode;
import com.fenralia.jude.api.inf.model.IRequirement;
import com.fenralia.jude.api.inf.model.ITestCase;
import com.fenralia.jude.api.inf.model.IUseCase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.astah.golf.model.c;
import net.astah.jmodel.JomtPresentation;
import net.astah.jmodel.O;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.SequenceDestructionPresentation;
import net.astah.jmodel.SequenceMessagePresentation;
import net.astah.jmodel.UMLSequenceDiagram;
import net.astah.jmodel.ab;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.DestructionOccurrenceSpecification;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.StateInvariant;

/**
 * The SequenceLifeline class is a wrapper for the Lifeline class.
 */
public class SequenceLifeline extends AbstractNamedElement implements
		ILifeline {

	public SequenceLifeline(Lifeline delegate) {
		super(delegate);
	}

	@Override
	public IClass getBase() {
		// The classifier the lifeline represents is resolved by ClassifierUtil, wrapped through
		// the shared ElementCache and cast to IClass.
		Lifeline self = (Lifeline) modelElement;
		return (IClass) ElementCache.getInstance().wrapElement(ClassifierUtil.getRepresentedClassifier(self));
	}

	@Override
	public INamedElement[] getFragments() {
		List<NamedElement> fragments = new ArrayList<NamedElement>();
        List<Double> locationValues = new ArrayList<Double>();

        Lifeline lifeline = (Lifeline) modelElement;
        // Add a receive message
        for (Message message : FragmentHelper.getReceiveMessages(lifeline)) {
            fragments.add(message);
            locationValues.add(new Double(getReceiveY(message)));
        }
        // Add a send message, skipping destroy messages.
        for (Message message : FragmentHelper.getSendMessages(lifeline)) {
        	Presentation presentation = O.aK(message);
        	// Destruction messages are left out of the send side only; if this lifeline receives
        	// one, the loop above has already added it.
        	if (presentation instanceof SequenceDestructionPresentation) {
        		continue;
        	}
        	fragments.add(message);
            locationValues.add(new Double(getSendY(message)));
        }
        for (Iterator<InteractionFragment> it = lifeline.getCoveredBys()
                .iterator(); it.hasNext();) {
            InteractionFragment fragment = it.next();
            // Of the covering fragments only combined fragments, interaction uses and state
            // invariants are listed; other kinds, such as occurrence specifications, are skipped.
            if (fragment instanceof CombinedFragment
                    || fragment instanceof InteractionUse
                    || fragment instanceof StateInvariant) {
                fragments.add(fragment);
                locationValues
                        .add(new Double(getFragmentY(fragment)));
            }
        }

        // Remove elements that belong to the operands of combined fragments
        for (Iterator fragmentIt = lifeline.getCoveredBys().iterator(); fragmentIt
                .hasNext();) {
            InteractionFragment fragment = (InteractionFragment) fragmentIt
                    .next();
            if ((fragment instanceof CombinedFragment)) {
                CombinedFragment combinedFragment = (CombinedFragment) fragment;

                EList<InteractionOperand> operands = combinedFragment
                        .getOperands();
                for (Iterator operandIt = operands.iterator(); operandIt
                        .hasNext();) {
                    InteractionOperand interactionOperand = (InteractionOperand) operandIt
                            .next();

                    EList<InteractionFragment> interactionFragments = interactionOperand
                            .getFragments();
                    for (Iterator operandFragmentIt = interactionFragments
                            .iterator(); operandFragmentIt.hasNext();) {
                        InteractionFragment interactionFragment = (InteractionFragment) operandFragmentIt
                                .next();
                        // indexOf is taken before remove so the y value at the same position can
                        // be dropped with it; remove takes out only the first occurrence and
                        // returns false when the element is absent, leaving both lists untouched.
                        int index = fragments.indexOf(interactionFragment);
                        if (fragments.remove(interactionFragment)) {
                            locationValues.remove(index);
                        }

                    }

                    // Messages are matched through the message ends lying directly in the operand,
                    // because a Message is not itself one of the operand's fragments.
                    Set<Message> messages = getOperandMessages(interactionOperand);
                    for (Message msg : messages) {
                        int index = fragments.indexOf(msg);
                        if (fragments.remove(msg)) {
                            locationValues.remove(index);
                        }
                    }
                }
            }
        }

        // Sort the list of the fragment of the lifeline by y-coordinate.
        sortByPosition(fragments, locationValues);

        return ElementCache.getInstance()
                .wrapElements(fragments)
                .toArray(new INamedElement[0]);
	}

	@Override
	public INamedElement[] getFragments(IInteractionOperand parent) {
        // parent must be an operand of a combined fragment that covers this lifeline; otherwise
        // findOperand gives null and getOperandMessages throws a NullPointerException.
        InteractionOperand operand = findOperand(parent);

        List<NamedElement> fragments = new ArrayList<NamedElement>();
        List<Double> locationValues = new ArrayList<Double>();

        // Add messages sent or received by this lifeline
        Set<Message> messages = getOperandMessages(operand);
        for (Message message : messages) {
            Lifeline lifeline = (Lifeline) modelElement;
            // Here messages come from the operand's message ends and are kept only when this
            // lifeline owns the send or receive event; a message with both events on this lifeline
            // is added once per end.
            if (FragmentHelper.getEventOwner(message.getSendEvent()) == lifeline) {
                fragments.add(message);
                locationValues.add(new Double(getSendY(message)));
            }

            // This variant skips the receiving side of a destruction message, whereas
            // getFragments() skips its sending side.
            if (!(O.aK(message) instanceof SequenceDestructionPresentation)) {
                if (FragmentHelper.getEventOwner(
                        message.getReceiveEvent()) == lifeline) {
                    fragments.add(message);
                    locationValues.add(new Double(getReceiveY(message)));
                }
            }
        }

        List<InteractionFragment> interactionFragments = operand.getFragments();
        for (Iterator fragmentIt = interactionFragments.iterator(); fragmentIt
                .hasNext();) {
            InteractionFragment fragment = (InteractionFragment) fragmentIt
                    .next();
            // These come from the operand's direct fragments, with no check on which lifelines
            // they cover.
            if ((fragment instanceof CombinedFragment)
                    || (fragment instanceof InteractionUse)
                    || (fragment instanceof StateInvariant)) {
                fragments.add(fragment);
                locationValues
                        .add(new Double(getFragmentY(fragment)));
            }
        }

        // Remove elements that belong to the operands of nested combined fragments
        for (Iterator fragmentIt = operand.getFragments().iterator(); fragmentIt
                .hasNext();) {
            InteractionFragment fragment = (InteractionFragment) fragmentIt
                    .next();
            if ((fragment instanceof CombinedFragment)) {
                CombinedFragment combinedFragment = (CombinedFragment) fragment;

                EList<InteractionOperand> operands = combinedFragment
                        .getOperands();
                for (Iterator operandIt = operands.iterator(); operandIt
                        .hasNext();) {
                    InteractionOperand interactionOperand = (InteractionOperand) operandIt
                            .next();

                    EList<InteractionFragment> nestedFragments = interactionOperand
                            .getFragments();
                    for (Iterator nestedFragmentIt = nestedFragments
                            .iterator(); nestedFragmentIt.hasNext();) {
                        InteractionFragment interactionFragment = (InteractionFragment) nestedFragmentIt
                                .next();
                        int index = fragments.indexOf(interactionFragment);
                        if (fragments.remove(interactionFragment)) {
                            locationValues.remove(index);
                        }

                    }

                    Set<Message> nestedMessages = getOperandMessages(interactionOperand);
                    for (Message msg : nestedMessages) {
                        int index = fragments.indexOf(msg);
                        if (fragments.remove(msg)) {
                            locationValues.remove(index);
                        }
                    }
                }
            }
        }

        // Sort the list of the fragment of the lifeline by y-coordinate.
        sortByPosition(fragments, locationValues);

		return ElementCache.getInstance().wrapElements(fragments).toArray(
                new INamedElement[0]);
	}

    /**
     *
     * @param operand
     * @return the messages of the message ends directly in the operand
     */
    private Set<Message> getOperandMessages(InteractionOperand operand) {
        // A HashSet collapses a message whose two ends both lie in the operand into one entry; its
        // iteration order does not matter because callers sort by y afterwards.
        Set<Message> ret = new HashSet<Message>();

        EList<InteractionFragment> interactionFragments = operand
                .getFragments();
        for (Iterator fragmentIt = interactionFragments.iterator(); fragmentIt
                .hasNext();) {
            InteractionFragment fragment = (InteractionFragment) fragmentIt
                    .next();
            // Only MessageEnd fragments count, such as message occurrence specifications; nested
            // combined fragments are not entered.
            if ((fragment instanceof MessageEnd)) {
                ret.add(((MessageEnd) fragment).getMessage());
            }

        }

        return ret;
    }

    /**
	 *
	 * @param parent
	 * @return the operand of the combined fragment
	 */
	private InteractionOperand findOperand(IInteractionOperand parent) {
		Lifeline self = (Lifeline) modelElement;
		// Searches only combined fragments covering this lifeline and matches by reference (==)
		// between parent and the wrapper ElementCache gives for each operand, returning the first
		// match or null.
		for (Iterator<InteractionFragment> it = self.getCoveredBys().iterator(); it
				.hasNext();) {
			InteractionFragment fragment = it.next();
			if (fragment instanceof CombinedFragment) {
				CombinedFragment combinedFragment = (CombinedFragment) fragment;
				for (Iterator<InteractionOperand> operandIt = combinedFragment
						.getOperands().iterator(); operandIt.hasNext();) {
					InteractionOperand operand = operandIt.next();
					if (ElementCache.getInstance().wrapElement(operand) == parent) {
						return operand;
					}
				}
			}
		}
		return null;
	}

    /**
     * It ascending sorts the given two list by the double list's y value.
     *
     * The sorted two list corresponds by the same index.
     *
     * @param fragments
     * @param locationValues
     */
	private void sortByPosition(List<NamedElement> fragments,
            List<Double> locationValues) {
        // The y values are copied into a primitive array and all swaps happen there;
        // locationValues is read but never reordered, so after the call only fragments is sorted,
        // which is all the callers use.
        double[] tmpValues = new double[locationValues.size()];
        for (int i = 0; i < tmpValues.length; i++) {
            tmpValues[i] = locationValues.get(i).doubleValue();
        }

        // sort the list
        for (int i = 0; i < fragments.size() - 1; i++) {
            for (int j = i; j < fragments.size(); j++) {
                // Ascending sort
                if (tmpValues[i] > tmpValues[j]) {
                    // swap
                    NamedElement tmp = fragments.get(i);
                    fragments.set(i, fragments.get(j));
                    fragments.set(j, tmp);

                    double yi = tmpValues[i];
                    tmpValues[i] = tmpValues[j];
                    tmpValues[j] = yi;
                }
            }
        }
    }

	private double getSendY(EObject object) {
		JomtPresentation target = (JomtPresentation) O.g(object, JomtPresentation.class);
		double y = 0.0D;
		// For a SequenceMessagePresentation the y is read from Li(), while getReceiveY reads Lj();
		// any other presentation, and every fragment in getFragmentY, uses nv().
		if ((target instanceof SequenceMessagePresentation)) {
			SequenceMessagePresentation messagePresentation = (SequenceMessagePresentation) target;
			y = messagePresentation.Li().y;
		} else {
			y = target.nv().y;
		}
		return y;
	}

	private double getReceiveY(EObject object) {
		JomtPresentation target = (JomtPresentation) O.g(object, JomtPresentation.class);
		double y = 0.0D;
		if ((target instanceof SequenceMessagePresentation)) {
			SequenceMessagePresentation messagePresentation = (SequenceMessagePresentation) target;
			y = messagePresentation.Lj().y;
		} else {
			y = target.nv().y;
		}
		return y;
	}

	private double getFragmentY(EObject object) {
		JomtPresentation target = (JomtPresentation) O.g(object, JomtPresentation.class);
		return target.nv().y;
	}

	@Override
	public boolean isDestroyed() {
        Lifeline lifeline = (Lifeline) modelElement;
        // The lifeline counts as destroyed when any fragment covering it is a
        // DestructionOccurrenceSpecification, wherever it lies.
        return lifeline.getCoveredBys().stream().anyMatch((InteractionFragment frag) -> frag instanceof DestructionOccurrenceSpecification);
    }

	@Override
	public ILifelineLink[] getLifelineLinks() {
        Lifeline lifeline = (Lifeline) modelElement;
		Presentation presentation = O.aK(lifeline);
		// With a presentation whose apa() is a UMLSequenceDiagram, an empty array is returned; in
		// every other case, including no presentation, UnsupportedOperationException is thrown.
		if ((presentation != null) && (presentation.apa() instanceof UMLSequenceDiagram))
		{
			return new ILifelineLink[0];
		}
		throw new UnsupportedOperationException("未実装です");
	}

	@Override
	public void setBase(IClass value) throws InvalidEditingException {
		checkEditable();
		checkTransaction();
		// checkEditable and checkTransaction must pass first, then the listed model types are
		// refused before anything is changed.
		if ((value instanceof IUseCase)
				|| (value instanceof IRequirement)
				|| (value instanceof ITestCase)
				|| (value instanceof IArtifact)
				|| (value instanceof INode)
				|| (value instanceof IComponent))
		{
			throw new InvalidEditingException("illegalModelType",
					"Please check the model type.");
		}
		try {
			// A null value clears the type of the represented element; otherwise value is cast to
			// UmlClass. The c exception is reported as badTransaction, and any other exception,
			// such as a failed cast, becomes hasException with its message.
			Classifier type = value == null ? null : (Classifier) ((UmlClass) value).getModelElement();
			Lifeline self = (Lifeline) modelElement;
			self.getRepresents().setType(type);

			// Update the presentation when the base's first stereotype qualifies
			if ((value != null) && (value.getStereotypes().length > 0)
					&& (ab.fB(value.getStereotypes()[0]))) {
				// Only the first stereotype is tested, and bT(1) is applied only when O.g finds a
				// presentation.
				JomtPresentation presentation = (JomtPresentation) O.g(self,
						JomtPresentation.class);
				if (presentation != null) {
					presentation.bT(1);
				}
			}
		} catch (c e) {
			throw new InvalidEditingException("badTransaction",
					"Transaction should be set.");
		} catch (Exception e) {
			throw new InvalidEditingException("hasException", e.getMessage());
		}
	}


	@Override
	public String getName() {
        Lifeline lifeline = (Lifeline) modelElement;
		// The name is taken from the represented element, not from the Lifeline itself.
		return lifeline.getRepresents().getName();
	}
}
