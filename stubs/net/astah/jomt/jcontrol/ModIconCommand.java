// Stand-in for the modelling tool's core: sets how presentations are drawn ("normal", "icon", "customized").
package net.astah.jomt.jcontrol;

public class ModIconCommand extends SetColorCommand {
    {
        key = "notation_type";
    }

    @Override
    protected void run() {
        checkTransaction();
        for (Object p : targets) {
            ((net.astah.jmodel.Presentation) p).s$(key, value);
        }
    }
}
