// Stand-in for the modelling tool's core: sends a new create message.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.MessageSort;

public class CreateCreateMessageCommand extends CreateMessageCommand {
    {
        sort = MessageSort.CREATE_MESSAGE_LITERAL;
    }
}
