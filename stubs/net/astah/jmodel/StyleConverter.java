// Stand-in for the modelling tool's core: text forms of line styles.
package net.astah.jmodel;

import java.util.ArrayList;
import java.util.List;

import net.astah.dd.dg.DGPackage;
import net.astah.dd.dg.GraphicalElement;

import org.eclipse.emf.ecore.EObject;

/**
 * A line pattern is a list of dash lengths: "solid" is empty, "dashed" [6, 3], "dotted" [1, 3],
 * any other pattern is written as its lengths joined by ','. Line ends are "start,end" with
 * "none" for no end marker.
 */
public class StyleConverter {
    public static String lineTypeToString(List<?> pattern) {
        String s = pattern == null ? "" : pattern.toString().replaceAll("[\\[\\] ]", "");
        return s.isEmpty() ? "solid" : s.equals("6.0,3.0") ? "dashed" : s.equals("1.0,3.0") ? "dotted" : s;
    }

    public static List<?> parseLineType(String text) {
        List<Double> r = new ArrayList<>();
        String s = "dashed".equals(text) ? "6,3" : "dotted".equals(text) ? "1,3" : text;
        if (s != null && !s.isEmpty() && !"solid".equals(s)) {
            for (String n : s.split(",")) {
                r.add(Double.valueOf(n.trim()));
            }
        }
        return r;
    }

    public static String endpointsToString(GraphicalElement element) {
        if (element == null) {
            return null;
        }
        Object s = element.eGet(DGPackage.Literals.LINE_START);
        Object e = element.eGet(DGPackage.Literals.LINE_END);
        return (s == null ? "none" : s) + "," + (e == null ? "none" : e);
    }

    /** The start and end markers of "start,end"; "none" gives null. */
    public static Object[] parseEndpoints(String text, EObject target) {
        String[] p = text == null ? new String[0] : text.split(",");
        Object[] r = new Object[2];
        for (int i = 0; i < 2 && i < p.length; i++) {
            r[i] = "none".equals(p[i].trim()) ? null : p[i].trim();
        }
        return r;
    }
}
