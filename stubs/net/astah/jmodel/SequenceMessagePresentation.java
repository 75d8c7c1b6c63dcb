// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageSort;

/** aoI/cd, aoJ/ce, aoK/cf, aqq/cs, aqr/ct: parameter and return value display flags. */
public interface SequenceMessagePresentation extends BinaryRelationPresentation {
    default boolean aoI() {
        return b$("parameter.visibility", true);
    }

    default boolean aoJ() {
        return b$("parameter.type.visibility", true);
    }

    default boolean aoK() {
        return b$("parameter.direction.visibility", false);
    }

    default boolean aqq() {
        return b$("return.value.variable.visibility", true);
    }

    default boolean aqr() {
        return b$("return.value.visibility", true);
    }

    default void cd(boolean b) {
        s$("parameter.visibility", b);
    }

    default void ce(boolean b) {
        s$("parameter.type.visibility", b);
    }

    default void cf(boolean b) {
        s$("parameter.direction.visibility", b);
    }

    default void cs(boolean b) {
        s$("return.value.variable.visibility", b);
    }

    default void ct(boolean b) {
        s$("return.value.visibility", b);
    }

    /** Whether the message is a reply. */
    default boolean are() {
        return aoi() instanceof Message && ((Message) aoi()).getMessageSort() == MessageSort.REPLY_LITERAL;
    }

    /** Whether the message creates its target. */
    default boolean arf() {
        return aoi() instanceof Message && ((Message) aoi()).getMessageSort() == MessageSort.CREATE_MESSAGE_LITERAL;
    }

    /** The message's number: its place, from the top, among the diagram's messages. */
    default String getIndex() {
        int i = 1;
        for (Presentation p : getOwnerDiagram().getPresentations()) {
            if (p instanceof SequenceMessagePresentation && p.Li().y < Li().y) {
                i++;
            }
        }
        return String.valueOf(i);
    }
}
