// Stand-in for the modelling tool's core: selects every presentation of the current diagram.
package net.astah.jomt.jcontrol;

import net.astah.dd.di.DiagramElement;
import net.astah.jomt.jview.DiagramEditor;
import net.astah.jomt.jview.EditorFrame;

public class SelectAllCommand extends BaseCommand {
    @Override
    protected void run() {
        DiagramEditor e = EditorFrame.getInstance().getCurrentDiagramEditor();
        if (e != null) {
            e.getSelectionField().clear();
            for (DiagramElement d : e.getDiagram().getOwnedElements()) {
                e.getSelectionField().addSelection(d);
            }
        }
    }
}
