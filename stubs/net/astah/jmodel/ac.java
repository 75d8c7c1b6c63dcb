// Stand-in for the modelling tool's core: style values of presentations.
package net.astah.jmodel;

import net.astah.dd.di.DiagramElement;
import net.astah.golf.model.IStyleMapOwner;
import net.astah.golf.widget.e;
import net.astah.jomt.jutil.t;

/**
 * Reads and writes the style values kept in a presentation's style map, under the keys of the
 * properties ("fill.color", "line.width", ...). The one-letter readers taking a classifier tell
 * whether the attributes/operations of one visibility are shown ("filter." + kind).
 */
public class ac {
    private static String s(Object p, String key, String dflt) {
        String v = ((DiagramElement) p).s$(key);
        return v == null ? dflt : v;
    }

    private static boolean shown(Object p, String kind) {
        return ((DiagramElement) p).b$("filter." + kind, true);
    }

    public static String I(DiagramElement p) {
        return s(p, "fill.color", "#FFFFFF");
    }

    public static String J(DiagramElement p) {
        return s(p, "line.color", "#000000");
    }

    public static String p(Presentation p) {
        return s(p, "font.color", "#000000");
    }

    public static String E(Presentation p) {
        return s(p, "polyline.type", "freehand");
    }

    public static String h(Presentation p) {
        return s(p, "line.arrow.type", "none");
    }

    public static String i(Presentation p) {
        return s(p, "line.type", "solid");
    }

    public static String j(Presentation p) {
        return s(p, "rect.type", "rectangle");
    }

    public static String k(Presentation p) {
        return s(p, "line.shape", "line");
    }

    public static double g(Presentation p) {
        return Double.parseDouble(s(p, "line.width", "1.0"));
    }

    public static int f(Presentation p) {
        return Integer.parseInt(s(p, "alpah", "255"));
    }

    public static t m(Presentation p) {
        return new t(s(p, "font.name", "Dialog"), s(p, "font.style", "plain"), Integer.parseInt(s(p, "font.size", "12")));
    }

    public static void a(IStyleMapOwner p, e color) {
        ((DiagramElement) p).s$("fill.color", color);
    }

    public static void a(Presentation p, e color) {
        p.s$("line.color", color);
    }

    public static void b(Presentation p, e color) {
        p.s$("font.color", color);
    }

    public static boolean N(Presentation p) {
        return shown(p, "publicattribute");
    }

    public static boolean J(IStyleMapOwner p) {
        return shown(p, "protectedattribute");
    }

    public static boolean L(Presentation p) {
        return shown(p, "packageattribute");
    }

    public static boolean H(Presentation p) {
        return shown(p, "privateattribute");
    }

    public static boolean O(Presentation p) {
        return shown(p, "publicoperation");
    }

    public static boolean K(Presentation p) {
        return shown(p, "protectedoperation");
    }

    public static boolean M(Presentation p) {
        return shown(p, "packageoperation");
    }

    public static boolean I(IStyleMapOwner p) {
        return shown(p, "privateoperation");
    }
}
