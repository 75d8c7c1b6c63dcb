// Stand-in for the modelling tool's core: sends a new destroy message.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateDestroyMessageCommand extends CreateMessageCommand {
    {
        sort = MessageSort.DELETE_MESSAGE_LITERAL;
        receiveKind = UMLPackage.Literals.DESTRUCTION_OCCURRENCE_SPECIFICATION;
    }
}
