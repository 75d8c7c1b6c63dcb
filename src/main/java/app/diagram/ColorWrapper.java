/*
 * Wraps an AWT colour for the tool's widgets and renders it as hex text.
 */
package app.diagram;

import java.awt.Color;

/**
 * A colour of the tool's widgets. Its text is "#RRGGBB", or "#AARRGGBB" when not opaque, the
 * forms PresentationAttributes.parseColor reads.
 */
public class ColorWrapper implements net.astah.golf.widget.e {

    private final Color color;

    public ColorWrapper(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    @Override
    public String toString() {
        if (color == null) {
            return "null";
        }
        // The 0xFFFFFF mask drops the alpha byte, so opaque red gives "#FF0000"; red with alpha
        // 128 keeps the full ARGB int and gives "#80FF0000".
        return color.getAlpha() == 255 ? String.format("#%06X", color.getRGB() & 0xFFFFFF)
                : String.format("#%08X", color.getRGB());
    }
}
