package app.diagram;

/**
 * The device (screen) and world (diagram) coordinates of a diagram editor's canvas: the device
 * origin shows the world point (originX, originY).
 */
public class CanvasCoordinates {
    private double originX;
    private double originY;

    public double toWorldCoordX(int xDevice) {
        return xDevice + originX;
    }

    public double toWorldCoordY(int yDevice) {
        return yDevice + originY;
    }

    public int toDeviceCoordX(double xWorld) {
        return (int) (xWorld - originX);
    }

    public int toDeviceCoordY(double yWorld) {
        return (int) (yWorld - originY);
    }

    /** Moves the view over the diagram by (dx, dy) world units. */
    public void pan(double dx, double dy) {
        originX += dx;
        originY += dy;
    }
}
