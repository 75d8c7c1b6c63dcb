/*
 * Reads and writes an interaction's argument text through its owned parameters, one parameter per
 * name, so the text reads back as the names joined by ", ".
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Parameter;

/**
 * The argument text of an interaction, "a, b", kept as its owned parameters a and b.
 */
public class InteractionArguments {

    /** The parameter names joined by ", "; "" when there are none. */
    public static String getArgument(Interaction interaction) {
        // A parameter without a name adds an empty item, so names a, null and b read "a, , b".
        return interaction.getOwnedParameters().stream().map(p -> p.getName() == null ? "" : p.getName())
                .collect(Collectors.joining(", "));
    }

    /**
     * Replaces the parameters by one per comma-separated, trimmed item of the text; "" gives none.
     * Without the caller's write transaction nothing changes ("badTransaction").
     */
    public static void setArgument(Interaction interaction, String argument) throws InvalidEditingException {
        ModelUtils.checkTransaction(AdapterFactoryEditingDomain.getEditingDomainFor(interaction));
        // Iterates over a copy, because destroying a parameter removes it from the owned list
        // being walked.
        new ArrayList<Parameter>(interaction.getOwnedParameters()).forEach(Element::destroy);
        if (!argument.trim().isEmpty()) {
            // String.split drops trailing empty items, so "a,b," gives two parameters, while
            // "a,,b" gives three, the middle one named "".
            for (String item : argument.split(",")) {
                interaction.createOwnedParameter(item.trim(), null);
            }
        }
    }
}
