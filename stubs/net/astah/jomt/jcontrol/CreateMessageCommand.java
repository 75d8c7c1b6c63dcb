// Stand-in for the modelling tool's core: sends a new message between two lifelines (either end may be missing).
package net.astah.jomt.jcontrol;

import java.awt.geom.Point2D;
import java.util.List;
import net.astah.jmodel.O;
import net.astah.jmodel.Presentation;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateMessageCommand extends BaseCommand {
    protected MessageSort sort = MessageSort.SYNCH_CALL_LITERAL;
    /** The kind of occurrence the message's receive end is. */
    protected EClass receiveKind = UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION;

    /** The combined fragment presentation the message lies in, or null. */
    @Override
    public void g(Object fragment) {
        parent = fragment;
    }

    /** The route of the message. */
    public void bW(Object points) {
        value = points;
    }

    @Override
    protected void run() {
        checkTransaction();
        Interaction in = Presentations.interactionOf(diagram);
        // the message goes to the operand whose band holds its route's start, else to the interaction
        EObject home = value instanceof List && !((List<?>) value).isEmpty()
                ? Presentations.operandAt(parent, ((Point2D) ((List<?>) value).get(0)).getY()) : null;
        home = home != null ? home : in;
        Message m = in.createMessage(null);
        m.setMessageSort(sort);
        m.setSendEvent(event(home, m, source, UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION));
        m.setReceiveEvent(event(home, m, target, receiveKind));
        Presentations.show(diagram, presentation, null, m);
        Presentations.link(presentation, source, target);
        if (value instanceof List && ((List<?>) value).size() > 1) {
            // the message is drawn along its route, and its occurrences go before those of the
            // messages drawn below it
            List<?> route = (List<?>) value;
            Presentation p = (Presentation) presentation;
            p.setStartPoint((Point2D) route.get(0));
            p.setEndPoint((Point2D) route.get(route.size() - 1));
            EList<InteractionFragment> fragments = home instanceof Interaction ? ((Interaction) home).getFragments()
                    : ((InteractionOperand) home).getFragments();
            for (InteractionFragment f : fragments) {
                Presentation q = f instanceof MessageOccurrenceSpecification && ((MessageOccurrenceSpecification) f).getMessage() != m
                        ? O.aK(((MessageOccurrenceSpecification) f).getMessage()) : null;
                if (q != null && q.Li().y > p.Li().y) {
                    int at = fragments.indexOf(f);
                    for (MessageEnd end : new MessageEnd[] {m.getReceiveEvent(), m.getSendEvent()}) {
                        if (end != null) {
                            fragments.move(at, (InteractionFragment) end);
                        }
                    }
                    break;
                }
            }
        }
    }

    private MessageOccurrenceSpecification event(EObject home, Message m, Object end, EClass kind) {
        if (end == null) {
            return null;
        }
        MessageOccurrenceSpecification e = create(kind, home, null);
        e.setMessage(m);
        EObject l = Presentations.modelOf(end);
        if (!(l instanceof Lifeline) && end instanceof net.astah.jmodel.Presentation) {
            l = Presentations.modelOf(((net.astah.jmodel.Presentation) end).getParentPresentation());
        }
        if (l instanceof Lifeline) {
            e.getCovereds().add((Lifeline) l);
        }
        return e;
    }
}
