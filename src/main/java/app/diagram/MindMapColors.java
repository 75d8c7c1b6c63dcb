/*
 * Writes fill and font colours into the same per-element store, under the same keys that
 * MindMapElementStyles reads, so its getters see these values.
 */
package app.diagram;

/**
 * Applies colours to mind map elements.
 */
public class MindMapColors {

    public static void applyFillColor(Object element, net.astah.golf.widget.e color) {
        MindMapElementStyles.setStyleValue(element, MindMapElementStyles.FILL_COLOR, color);
    }

    public static void applyFontColor(Object element, net.astah.golf.widget.e color) {
        MindMapElementStyles.setStyleValue(element, MindMapElementStyles.FONT_COLOR, color);
    }
}
