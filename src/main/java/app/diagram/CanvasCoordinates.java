/*
 * Converts between device pixels and world coordinates. The two directions are inverses, except
 * that device values are truncated to int.
 */
package app.diagram;

/**
 * The device (screen) and world (diagram) coordinates of a diagram editor's canvas: the device
 * origin shows the world point (originX, originY), and one world unit spans zoom device units.
 */
public class CanvasCoordinates {
    private double originX;
    private double originY;
    private double zoom = 1.0;

    public double toWorldCoordX(int xDevice) {
        // For example, with zoom 2 and origin (100, 50), device x 40 maps to world 40 / 2 + 100 =
        // 120, and back to (120 - 100) * 2 = 40.
        return xDevice / zoom + originX;
    }

    public double toWorldCoordY(int yDevice) {
        return yDevice / zoom + originY;
    }

    public int toDeviceCoordX(double xWorld) {
        // The cast truncates toward zero, so -0.5 becomes 0 and 0.5 also becomes 0.
        return (int) ((xWorld - originX) * zoom);
    }

    public int toDeviceCoordY(double yWorld) {
        return (int) ((yWorld - originY) * zoom);
    }

    public double getZoomFactor() {
        return zoom;
    }

    public void setZoomFactor(double zoom) {
        this.zoom = zoom;
    }

    /** Moves the view over the diagram by (dx, dy) world units. */
    public void pan(double dx, double dy) {
        originX += dx;
        originY += dy;
    }
}
