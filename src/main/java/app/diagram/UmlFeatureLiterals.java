/*
 * Defines three string-typed EAttribute handles and uses them as keys for setText, which writes a
 * text into the UML value list of a slot, a message or an interaction use. Callers pass one of the
 * three constants. setText picks the owner's list by comparing the feature by identity, empties
 * that list, then adds a single LiteralString holding the text, or nothing when the text is null.
 */
package app.diagram;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.LiteralString;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.Slot;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * Text features that UML keeps as value specifications: a slot's value, a message's argument and an
 * interaction use's argument, each set as text and stored as one string literal.
 */
public class UmlFeatureLiterals {
    public static final EAttribute SLOT_VALUE = text("value");
    public static final EAttribute MESSAGE_ARGUMENT = text("argument");
    /**
     * Each constant is its own EAttribute object, so the two named argument are told apart by
     * identity even though their names are equal; setText depends on that identity, never on the
     * name.
     */
    public static final EAttribute INTERACTION_USE_ARGUMENT = text("argument");

    /**
     * Builds a free-standing EAttribute with the given name and the Ecore string type; it is not
     * added to any EClass here.
     */
    private static EAttribute text(String name) {
        EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
        attribute.setName(name);
        attribute.setEType(EcorePackage.Literals.ESTRING);
        return attribute;
    }

    /** Replaces the owner's values of {@code feature} by one string literal {@code text}; null clears. */
    public static void setText(EObject owner, EAttribute feature, String text) {
        // Chosen by reference equality: SLOT_VALUE needs a Slot owner, MESSAGE_ARGUMENT a Message,
        // and any other feature takes the InteractionUse branch, so a mismatched owner throws
        // ClassCastException before anything is cleared.
        List<ValueSpecification> values = feature == SLOT_VALUE ? ((Slot) owner).getValues()
                : feature == MESSAGE_ARGUMENT ? ((Message) owner).getArguments()
                : ((InteractionUse) owner).getArguments();
        // Clearing first leaves at most one value: a slot holding two literals, given text "5",
        // ends with the single literal "5", and given null ends empty.
        values.clear();
        if (text != null) {
            LiteralString literal = UMLFactory.eINSTANCE.createLiteralString();
            literal.setValue(text);
            values.add(literal);
        }
    }
}
