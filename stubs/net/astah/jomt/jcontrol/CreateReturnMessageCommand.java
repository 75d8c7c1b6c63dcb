// Stand-in for the modelling tool's core: sends a new return message.
package net.astah.jomt.jcontrol;

import java.awt.geom.Point2D;
import java.util.Arrays;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.SequenceMessagePresentation;
import net.astah.jmodel.UMLDiagram;
import org.eclipse.uml2.uml.MessageSort;

public class CreateReturnMessageCommand extends CreateMessageCommand {
    {
        sort = MessageSort.REPLY_LITERAL;
    }

    /**
     * The caller gives the call's two ends and no route. The reply runs from the call's receiver
     * back to its sender, 10 below the call, so its occurrences follow the call's. The ends do not
     * tell apart two calls between them; the reply answers the lowest one.
     */
    @Override
    protected void run() {
        Presentation call = null;
        for (Presentation q : ((UMLDiagram) diagram).getPresentations()) {
            if (q instanceof SequenceMessagePresentation && !((SequenceMessagePresentation) q).are()
                    && q.Lb() == source && q.La() == target && (call == null || q.Li().y > call.Li().y)) {
                call = q;
            }
        }
        if (call != null) {
            Object caller = source;
            source = target;
            target = caller;
            value = Arrays.asList(new Point2D.Double(call.Lj().x, call.Lj().y + 10),
                    new Point2D.Double(call.Li().x, call.Li().y + 10));
        }
        super.run();
    }
}
