// Stand-in for the modelling tool's core: sends a new return message.
package net.astah.jomt.jcontrol;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.List;
import org.eclipse.uml2.uml.MessageSort;

public class CreateReturnMessageCommand extends CreateMessageCommand {
    {
        sort = MessageSort.REPLY_LITERAL;
    }

    /**
     * The caller gives the call's two ends and its route. The reply runs from the call's receiver
     * back to its sender, 10 below the call, so its occurrences follow the call's.
     */
    @Override
    protected void run() {
        List<?> call = (List<?>) value;
        Point2D from = (Point2D) call.get(0), to = (Point2D) call.get(call.size() - 1);
        Object caller = source;
        source = target;
        target = caller;
        value = Arrays.asList(new Point2D.Double(to.getX(), to.getY() + 10), new Point2D.Double(from.getX(), from.getY() + 10));
        super.run();
    }
}
