/*
 * Scans a diagram's presentations in their given order and returns the first frame, so a diagram
 * holding several frames reports only the first.
 */
package app.diagram;

import net.astah.jmodel.FramePresentation;
import net.astah.jmodel.UMLActivityDiagram;

/**
 * Finds the frame of a diagram.
 */
public class FrameUtil {

    /** Returns null when the diagram shows no frame. */
    public static FramePresentation getFrame(UMLActivityDiagram diagram) {
        for (Object presentation : diagram.getPresentations()) {
            if (presentation instanceof FramePresentation) {
                return (FramePresentation) presentation;
            }
        }
        return null;
    }
}
