// Stand-in for the modelling tool's core: sends a new return message.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.MessageSort;

public class CreateReturnMessageCommand extends CreateMessageCommand {
    {
        sort = MessageSort.REPLY_LITERAL;
    }
}
