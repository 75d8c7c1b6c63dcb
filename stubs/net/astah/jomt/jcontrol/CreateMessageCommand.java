// Stand-in for the modelling tool's core: sends a new message between two lifelines (either end may be missing).
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateMessageCommand extends BaseCommand {
    protected MessageSort sort = MessageSort.SYNCH_CALL_LITERAL;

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
        EObject home = Presentations.modelOf(parent) instanceof CombinedFragment
                ? ((CombinedFragment) Presentations.modelOf(parent)).getOperands().get(0) : in;
        Message m = in.createMessage(null);
        m.setMessageSort(sort);
        m.setSendEvent(event(home, m, source));
        m.setReceiveEvent(event(home, m, target));
        Presentations.show(diagram, presentation, null, m);
        Presentations.link(presentation, source, target);
    }

    private MessageOccurrenceSpecification event(EObject home, Message m, Object end) {
        if (end == null) {
            return null;
        }
        MessageOccurrenceSpecification e = create(UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION, home, null);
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
