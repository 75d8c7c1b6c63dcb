/*
 * Decides whether an association may type a connector by matching connector ends against
 * association member ends pair by pair. isValidType tracks two matchings in one loop and accepts
 * when either holds, while conforms checks each single pair.
 */
package app.diagram;

import java.util.List;
import java.util.Objects;

import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.ConnectorEnd;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;

/**
 * Checks an association that is to type a connector.
 */
public class AssociationValidator {

    /**
     * UML's rule: the association has as many ends as the connector, and the type of each connected
     * role conforms to the type of the matching association end, in order or, for two ends, swapped.
     */
    public static boolean isValidType(Connector connector, Association association) {
        List<ConnectorEnd> ends = connector.getEnds();
        List<Property> memberEnds = association.getMemberEnds();
        if (ends.size() != memberEnds.size()) {
            return false;
        }
        boolean inOrder = true;
        // Swapping is tried only for binary connectors. For example, ends typed (B, A) against
        // member ends (A, B) fail in order but pass when swapped.
        boolean swapped = ends.size() == 2;
        for (int i = 0; i < ends.size(); i++) {
            inOrder &= conforms(ends.get(i), memberEnds.get(i));
            // With two ends, 1 - i pairs end 0 with member end 1 and end 1 with member end 0.
            swapped = swapped && conforms(ends.get(i), memberEnds.get(1 - i));
        }
        return inOrder || swapped;
    }

    private static boolean conforms(ConnectorEnd end, Property memberEnd) {
        Type role = end.getRole() == null ? null : end.getRole().getType();
        Type type = memberEnd.getType();
        // Two missing types match each other, but a type missing on only one side never matches.
        return Objects.equals(role, type) || role != null && type != null && role.conformsTo(type);
    }
}
