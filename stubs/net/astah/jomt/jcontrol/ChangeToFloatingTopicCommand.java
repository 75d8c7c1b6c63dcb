// Stand-in for the modelling tool's core: detaches topics from their parents (they float).
package net.astah.jomt.jcontrol;

import net.astah.notation.mindmap.MMTopicShape;

public class ChangeToFloatingTopicCommand extends BaseCommand {
    @Override
    protected void run() {
        checkTransaction();
        for (Object o : targets) {
            ((MMTopicShape) o).setParentTopic(null);
        }
    }
}
