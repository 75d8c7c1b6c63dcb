/*
 * Converts a multiplicity element's lower and upper value specifications to text and back.
 * formatMultiplicity reads them through text(), and the three queries compare its result.
 * setMultiplicityText splits at "..", builds literals through bound(), and then sets both values,
 * nulls included, so the old bounds are always replaced.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

import java.util.Collections;
import java.util.List;

import org.eclipse.uml2.uml.LiteralInteger;
import org.eclipse.uml2.uml.LiteralString;
import org.eclipse.uml2.uml.LiteralUnlimitedNatural;
import org.eclipse.uml2.uml.MultiplicityElement;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * Multiplicity text of a MultiplicityElement and back. "" means no multiplicity (no bound values),
 * "*" an unbounded one (only an unlimited upper value), "n" the range n..n and "a..b" a range; a
 * bound is a number, "*" (upper only) or a symbol such as "n", which is kept as a string literal.
 */
public class MultiplicityUtil {

    /** The multiplicity text, e.g. "0..1", "1..*", "*", "n..m", or "" when none is set. */
    public static String formatMultiplicity(MultiplicityElement element) {
        ValueSpecification lower = element.getLowerValue();
        ValueSpecification upper = element.getUpperValue();
        // With only an upper value set, the text is that bound alone, so an unlimited upper reads
        // "*".
        if (lower == null) {
            return upper == null ? "" : text(upper);
        }
        String l = text(lower);
        // A lower bound without an upper one reads as upper 1, so lower 0 gives "0..1" and lower 1
        // gives "1".
        String u = upper == null ? "1" : text(upper);
        return l.equals(u) ? l : l + ".." + u;
    }

    private static String text(ValueSpecification value) {
        if (value instanceof LiteralUnlimitedNatural) {
            // A negative unlimited value is UML2's unlimited, written "*".
            return value.unlimitedValue() < 0 ? "*" : String.valueOf(value.unlimitedValue());
        }
        // A symbolic bound is a LiteralString and reads back as its text; other kinds use their
        // integer value.
        return value instanceof LiteralString ? value.stringValue() : String.valueOf(value.integerValue());
    }

    /** The ranges of the element as text: none when it has no multiplicity, else its one range. */
    public static List<String> getMultiplicities(MultiplicityElement element) {
        String text = formatMultiplicity(element);
        return text.isEmpty() ? Collections.<String>emptyList() : Collections.singletonList(text);
    }

    /** True when no bound is set, so both bounds are undefined. */
    public static boolean isUnbounded(MultiplicityElement element) {
        return formatMultiplicity(element).isEmpty();
    }

    /** True for the bare "*": both bounds read as unlimited. */
    public static boolean hasNoBounds(MultiplicityElement element) {
        return "*".equals(formatMultiplicity(element));
    }

    /**
     * Parses {@code text} into the element's bounds; null or blank removes the multiplicity. Refuses
     * with invalidMultiplicity: more than one "..", an empty or malformed bound, a negative number,
     * "*" as a lower bound of a range, and a numeric lower above the numeric upper ("2..1").
     */
    public static void setMultiplicityText(MultiplicityElement element, String text) throws InvalidEditingException {
        String trimmed = text == null ? "" : text.trim();
        ValueSpecification lower = null;
        ValueSpecification upper = null;
        if (!trimmed.isEmpty()) {
            // The -1 limit keeps empty pieces, so "1.." gives ["1", ""] and then fails on the
            // empty upper bound, and "1....2" gives three pieces.
            String[] parts = trimmed.split("\\.\\.", -1);
            if (parts.length > 2) {
                throw invalid();
            }
            upper = bound(parts[parts.length - 1].trim(), true);
            if (parts.length == 2) {
                lower = bound(parts[0].trim(), false);
                // Only two numeric bounds are compared: "2..1" fails, "1..*" skips the test since
                // unlimited is negative, and a symbolic upper as in "1..n" is never compared.
                if (lower instanceof LiteralInteger && !(upper instanceof LiteralString)
                        && upper.unlimitedValue() >= 0 && lower.integerValue() > upper.unlimitedValue()) {
                    throw invalid();
                }
            } else if (!(upper instanceof LiteralUnlimitedNatural && upper.unlimitedValue() < 0)) {
                lower = bound(parts[0].trim(), false);
            }
        }
        element.setLowerValue(lower);
        element.setUpperValue(upper);
    }

    private static ValueSpecification bound(String text, boolean isUpper) throws InvalidEditingException {
        // "*" is accepted only as an upper bound; as a lower bound it falls through to the name
        // pattern and is refused, so "*..3" fails.
        if (text.equals("*") && isUpper) {
            LiteralUnlimitedNatural value = UMLFactory.eINSTANCE.createLiteralUnlimitedNatural();
            value.setValue(LiteralUnlimitedNatural.UNLIMITED);
            return value;
        }
        // Digits give an unlimited-natural literal for an upper bound and an integer literal for a
        // lower one, the types the range test checks; a sign, as in "-1", matches no pattern and
        // is refused.
        if (text.matches("\\d+")) {
            if (isUpper) {
                LiteralUnlimitedNatural value = UMLFactory.eINSTANCE.createLiteralUnlimitedNatural();
                value.setValue(Integer.parseInt(text));
                return value;
            }
            LiteralInteger value = UMLFactory.eINSTANCE.createLiteralInteger();
            value.setValue(Integer.parseInt(text));
            return value;
        }
        // A symbol starts with a letter or underscore and goes on with letters, digits or
        // underscores, so "n" and "max_1" pass and "2n" fails.
        if (!text.matches("[\\p{L}_][\\p{L}\\p{N}_]*")) {
            throw invalid();
        }
        LiteralString value = UMLFactory.eINSTANCE.createLiteralString();
        value.setValue(text);
        return value;
    }

    private static InvalidEditingException invalid() {
        return new InvalidEditingException("invalidMultiplicity", "Multiplicity is invalid.");
    }
}
