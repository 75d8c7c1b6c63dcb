/*
 * Every getter and setter goes through getStyleValue or setStyleValue, which use the string-keyed
 * values map of the element's FeatureValueProvider. A getter and a setter meet only when their key
 * strings match exactly.
 */
package app.diagram;

import net.astah.jomt.jutil.t;

/**
 * Reads and writes the styles of mind map elements and diagrams, kept per element by the
 * element's FeatureValueProvider under the property keys ("line.color", "shape", ...). A style
 * never set reads as null; the font reads as Dialog, PLAIN, 12.
 */
public class MindMapElementStyles {

    /**
     * Package-visible, so MindMapColors writes under the same keys.
     */
    static final String FILL_COLOR = "fill.color";
    static final String FONT_COLOR = "font.color";
    private static final String FILL_COLOR_ENABLED = "fill.color.enabled";
    private static final String FONT = "font";

    public static Object getLineColor(Object element) {
        return getStyleValue(element, "line.color");
    }

    public static Object getShape(Object element) {
        return getStyleValue(element, "shape");
    }

    public static Object getLineType(Object element) {
        return getStyleValue(element, "line.type");
    }

    public static Object getLineWidth(Object element) {
        return getStyleValue(element, "line.width");
    }

    public static Object getLineArrowType(Object element) {
        return getStyleValue(element, "line.arrow.type");
    }

    public static Object getFillColor(Object element) {
        return getStyleValue(element, FILL_COLOR);
    }

    public static Object getFontColor(Object element) {
        return getStyleValue(element, FONT_COLOR);
    }

    public static net.astah.golf.widget.e getLabelFontColor(Object label) {
        // Casts the stored value, so anything other than that colour type under "font.color" fails
        // with a ClassCastException; null passes through.
        return (net.astah.golf.widget.e) getStyleValue(label, FONT_COLOR);
    }

    public static t getFont(Object element) {
        // The same cast rule applies here; only a missing value is replaced by the default font.
        t font = (t) getStyleValue(element, FONT);
        return font != null ? font : new t("Dialog", "PLAIN", 12);
    }

    public static void setFont(Object element, t font) {
        setStyleValue(element, FONT, font);
    }

    public static void setFillColorEnabled(Object element, boolean enabled) {
        // The boolean is stored boxed as a Boolean.
        setStyleValue(element, FILL_COLOR_ENABLED, enabled);
    }

    public static void setFillColor(Object element, net.astah.golf.widget.e color) {
        setStyleValue(element, FILL_COLOR, color);
    }

    public static void setLineColor(Object element, net.astah.golf.widget.e color) {
        setStyleValue(element, "line.color", color);
    }

    public static void setStyleValue(Object element, String key, Object value) {
        FeatureValueProvider.of(element).values.put(key, value);
    }

    /** Stores a style of the diagram's template under its key. */
    public static void applyStyle(Object diagram, String key, String style) {
        // Diagram template styles share the element store, so a getter whose key matches reads
        // back this string.
        setStyleValue(diagram, key, style);
    }

    private static Object getStyleValue(Object element, String key) {
        return FeatureValueProvider.of(element).values.get(key);
    }
}
