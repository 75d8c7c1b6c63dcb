// Stand-in for the modelling tool's core: sets one style value (named by its property key) of presentations.
package net.astah.jomt.jcontrol;

import net.astah.dd.di.impl.Obj;

public class SetStyleValueCommand extends BaseCommand {
    private String key;

    /** Takes the presentation and key; false when they do not fit. */
    public boolean D(Object presentation, String key) {
        this.key = key;
        return presentation instanceof Obj;
    }

    /** False for a value this style cannot take. */
    public boolean hP(String value) {
        return value != null && !value.isEmpty();
    }

    @Override
    protected void run() {
        checkTransaction();
        for (Object p : targets) {
            ((Obj) p).s$(key, value);
        }
    }
}
