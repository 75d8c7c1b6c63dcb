/*
 * Joins the string values of a slot's value specifications in list order. A value whose
 * stringValue is null adds an empty item, e.g. "a, , b".
 */
package app.diagram;

import java.util.Objects;
import java.util.stream.Collectors;

import org.eclipse.uml2.uml.Slot;

/**
 * The value text of a slot.
 */
public class SlotValueFormatter {

    /** The values' texts joined by ", "; "" when the slot has no value. */
    public static String format(Slot slot) {
        return slot.getValues().stream().map(v -> Objects.toString(v.stringValue(), ""))
                .collect(Collectors.joining(", "));
    }
}
