/*
 * Answers message queries on a UML2 interaction: argument text, signature, the lifeline an end
 * covers, a lifeline's sent or received messages, a message's activator and its predecessor. The
 * ordered queries first number the interaction's fragments through order(). They then compare the
 * positions that index() gives each message through its send event, or else its receive event. The
 * numbering is rebuilt on every call, so it follows the model as it stands at that moment.
 */
package app.diagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OccurrenceSpecification;

/**
 * Messages and occurrences of an interaction. Time order is the order of the fragments in the
 * interaction's containment tree (top to bottom, operands included).
 */
public class FragmentHelper {

    /** The arguments' texts joined by ", ". */
    public static String getArgumentText(Message message) {
        // A null string value is written as empty, so an argument "x" followed by a null one reads
        // "x, ".
        return message.getArguments().stream().map(v -> Objects.toString(v.stringValue(), ""))
                .collect(Collectors.joining(", "));
    }

    /** The operation or signal the message calls or sends. */
    public static NamedElement getSignatureOf(Message message) {
        return message.getSignature();
    }

    /** The lifeline an occurrence covers; null for a gate, a lost or found end, or none. */
    public static Lifeline getEventOwner(MessageEnd end) {
        // Only the first covered lifeline is taken, so an occurrence covering several reports just
        // that one.
        return end instanceof OccurrenceSpecification && !((OccurrenceSpecification) end).getCovereds().isEmpty()
                ? ((OccurrenceSpecification) end).getCovereds().get(0) : null;
    }

    /** The messages received by the lifeline, in time order. */
    public static List<Message> getReceiveMessages(Lifeline lifeline) {
        return messages(lifeline, true);
    }

    /** The messages sent from the lifeline, in time order. */
    public static List<Message> getSendMessages(Lifeline lifeline) {
        return messages(lifeline, false);
    }

    private static List<Message> messages(Lifeline lifeline, boolean received) {
        List<Message> result = new ArrayList<>();
        Map<EObject, Integer> order = order(lifeline.getInteraction());
        for (InteractionFragment fragment : lifeline.getCoveredBys()) {
            if (fragment instanceof MessageOccurrenceSpecification) {
                Message message = ((MessageOccurrenceSpecification) fragment).getMessage();
                // A lifeline's covered fragments hold both kinds of end, so each end is matched
                // against the message's own send or receive event. A message sent and received on
                // one lifeline is therefore listed by both methods.
                if (message != null && (received ? message.getReceiveEvent() : message.getSendEvent()) == fragment) {
                    result.add(message);
                }
            }
        }
        result.sort((a, b) -> Integer.compare(index(order, a), index(order, b)));
        return result;
    }

    /**
     * The message whose receipt started the innermost execution on the sending lifeline that is
     * running when this message is sent; null when there is none.
     */
    public static Message getActivatorOf(Message message) {
        Lifeline lifeline = getEventOwner(message.getSendEvent());
        if (lifeline == null) {
            return null;
        }
        Map<EObject, Integer> order = order(message.getInteraction());
        // A send event outside the numbering gives -1, which no execution can strictly enclose, so
        // the result is then null.
        int sent = order.getOrDefault(message.getSendEvent(), -1);
        ExecutionSpecification innermost = null;
        for (InteractionFragment fragment : lifeline.getCoveredBys()) {
            if (fragment instanceof ExecutionSpecification) {
                ExecutionSpecification execution = (ExecutionSpecification) fragment;
                // An execution whose start has no number never qualifies, while one whose finish
                // has no number stays open to the end.
                int start = order.getOrDefault(execution.getStart(), Integer.MAX_VALUE);
                int finish = order.getOrDefault(execution.getFinish(), Integer.MAX_VALUE);
                // Of the executions strictly around the send, the one starting last wins: with A
                // at 2..10, B at 4..8 and the send at 5, both enclose it and B is chosen.
                if (start < sent && sent < finish
                        && (innermost == null || start > order.getOrDefault(innermost.getStart(), -1))) {
                    innermost = execution;
                }
            }
        }
        // An execution started by anything other than a message occurrence yields null.
        return innermost != null && innermost.getStart() instanceof MessageOccurrenceSpecification
                ? ((MessageOccurrenceSpecification) innermost.getStart()).getMessage() : null;
    }

    /** The message of the same interaction that comes just before this one; null for the first. */
    public static Message getPredecessorOf(Message message) {
        Interaction interaction = message.getInteraction();
        Map<EObject, Integer> order = order(interaction);
        Message predecessor = null;
        int index = index(order, message);
        for (Message other : interaction.getMessages()) {
            int i = index(order, other);
            // Keeps the greatest position still below this message's position; messages at the
            // same position, or with no numbered end (MAX_VALUE), are never taken.
            if (i < index && (predecessor == null || i > index(order, predecessor))) {
                predecessor = other;
            }
        }
        return predecessor;
    }

    private static int index(Map<EObject, Integer> order, Message message) {
        Integer i = order.get(message.getSendEvent());
        // The send event comes first, and a message with only a receive event still gets a place;
        // a message with neither end numbered sorts last.
        return i != null ? i : order.getOrDefault(message.getReceiveEvent(), Integer.MAX_VALUE);
    }

    private static Map<EObject, Integer> order(Interaction interaction) {
        Map<EObject, Integer> order = new HashMap<>();
        if (interaction != null) {
            // eAllContents walks in pre-order, so a combined fragment is numbered before the
            // fragments in its operands. Each number equals the count of fragments seen before it.
            for (Iterator<EObject> i = interaction.eAllContents(); i.hasNext();) {
                EObject next = i.next();
                if (next instanceof InteractionFragment) {
                    order.put(next, order.size());
                }
            }
        }
        return order;
    }
}
