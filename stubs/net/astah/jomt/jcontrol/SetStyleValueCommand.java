// Stand-in for the modelling tool's core: sets one style value (named by its property key) of presentations.
package net.astah.jomt.jcontrol;

import java.util.List;
import java.util.Map;

import net.astah.dd.di.impl.Obj;
import net.astah.jmodel.LinePresentation;
import net.astah.jmodel.PathPresentation;
import net.astah.jmodel.RectPresentation;

public class SetStyleValueCommand extends BaseCommand {
    /** The names each kind of style takes; line.width takes a number, line.arrow.type any name. */
    private static final Map<String, List<String>> NAMES = Map.of(
            "line.type", List.of("solid", "dashed", "dotted"),
            "rect.type", List.of("rectangle", "oval"),
            "line.shape", List.of("line", "line_right_angle", "curve", "curve_right_angle"));

    private String key;

    /** Takes the presentation and key; false when they do not fit (the keys a line or a rect shows). */
    public boolean D(Object presentation, String key) {
        this.key = key;
        return presentation instanceof LinePresentation || presentation instanceof PathPresentation
                ? List.of("line.shape", "line.width", "line.type", "line.arrow.type").contains(key)
                : presentation instanceof RectPresentation && List.of("rect.type", "line.width", "line.type").contains(key);
    }

    /** False for a value this style cannot take. */
    public boolean hP(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        if ("line.width".equals(key)) {
            try {
                Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return !NAMES.containsKey(key) || NAMES.get(key).contains(value);
    }

    @Override
    protected void run() {
        checkTransaction();
        for (Object p : targets) {
            ((Obj) p).s$(key, value);
        }
    }
}
