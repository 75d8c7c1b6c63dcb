// Stand-in for the modelling tool's core: closes every diagram editor (or every editor).
package net.astah.jomt.jcontrol;

import net.astah.jomt.jview.DiagramEditor;
import net.astah.jomt.jview.EditorFrame;
import net.astah.jomt.jview.EditorView;

public class CloseAllDiagramEditorCommand extends BaseCommand {
    public static final String ALL_EDITORS = "all_editors";

    public void setArgument(String argument) {
        value = argument;
    }

    @Override
    protected void run() {
        EditorFrame f = EditorFrame.getInstance();
        for (EditorView v : f.getOpenEditors()) {
            if (ALL_EDITORS.equals(value) || v instanceof DiagramEditor) {
                f.closeEditor(v);
            }
        }
    }
}
