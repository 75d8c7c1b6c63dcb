// Stand-in for the modelling tool's core: zooms the current diagram editor.
package net.astah.jomt.jcontrol;

import java.awt.Point;
import net.astah.jomt.jview.DiagramEditor;
import net.astah.jomt.jview.EditorFrame;

public class ZoomViewCommand extends BaseCommand {
    public void setBasePoint(Point base) {
        value = base;
    }

    /** The new zoom factor from the current one. */
    protected double calculateZoomFactor(double current) {
        return current;
    }

    @Override
    protected void run() {
        DiagramEditor e = EditorFrame.getInstance().getCurrentDiagramEditor();
        if (e != null) {
            e.setZoomFactor(calculateZoomFactor(e.getZoomFactor()));
        }
    }
}
