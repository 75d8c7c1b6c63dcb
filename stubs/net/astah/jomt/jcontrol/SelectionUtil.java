// Stand-in for the modelling tool's core: selection helpers.
package net.astah.jomt.jcontrol;

import java.util.ArrayList;
import java.util.List;
import net.astah.golf.widget.Selection;
import net.astah.jomt.jview.DiagramEditor;
import net.astah.jomt.jview.EditorFrame;

public class SelectionUtil {
    /** Clears the selection of the current diagram editor. */
    public static void clearSelection() {
        DiagramEditor e = EditorFrame.getInstance().getCurrentDiagramEditor();
        if (e != null) {
            e.getSelectionField().clear();
        }
    }

    public static List<Object> selectedObjects(Selection selection) {
        return new ArrayList<>(selection.getSelectedObjects());
    }
}
