// Stand-in for the modelling tool's core: sets the length of a lifeline.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.Presentation;

public class ResizeObjectCommand extends BaseCommand {
    private double length;

    public void an(double length) {
        this.length = length;
    }

    @Override
    protected void run() {
        checkTransaction();
        ((Presentation) presentation).setHeight(length);
    }
}
