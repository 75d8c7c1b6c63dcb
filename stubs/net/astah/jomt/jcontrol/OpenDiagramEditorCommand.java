// Stand-in for the modelling tool's core: opens a diagram in an editor (or shows the one open) and makes it current.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.DiagramEditorInput;
import net.astah.jomt.jview.DiagramEditor;
import net.astah.jomt.jview.EditorFrame;
import net.astah.jomt.jview.EditorView;

public class OpenDiagramEditorCommand extends BaseCommand {
    public void setInput(DiagramEditorInput input) {
        value = input;
    }

    @Override
    protected void run() {
        DiagramEditorInput in = (DiagramEditorInput) value;
        open(in.diagram, (app.diagram.CanvasCoordinates) in.coordinates);
    }

    static void open(net.astah.dd.di.Diagram diagram, app.diagram.CanvasCoordinates coordinates) {
        EditorFrame f = EditorFrame.getInstance();
        for (EditorView v : f.getOpenEditors()) {
            if (v.getEditingModel() == diagram) {
                f.openEditor(v);
                return;
            }
        }
        f.openEditor(new DiagramEditor(diagram, coordinates));
    }
}
