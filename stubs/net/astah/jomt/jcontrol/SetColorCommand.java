// Stand-in for the modelling tool's core: sets the fill colour of presentations.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.Presentation;

public class SetColorCommand extends BaseCommand {
    protected String key = "fill.color";

    @Override
    protected void run() {
        checkTransaction();
        for (Object p : targets) {
            ((Presentation) p).a(key, (net.astah.golf.widget.e) value);
        }
    }
}
