// Stand-in for the modelling tool's core: moves presentations (with what they hold) by an offset.
package net.astah.jomt.jcontrol;

import net.astah.golf.geom2D.Vector;
import net.astah.jmodel.Presentation;

public class MoveCompositePatternCommand extends BaseCommand {
    private Vector offset;

    public void setDestination(Object point) {
        value = point;
    }

    public void setOffset(Vector offset) {
        this.offset = offset;
    }

    @Override
    protected void run() {
        checkTransaction();
        for (Object p : targets) {
            ((Presentation) p).move(offset);
        }
    }
}
