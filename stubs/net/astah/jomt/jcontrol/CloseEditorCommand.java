// Stand-in for the modelling tool's core: closes the current editor.
package net.astah.jomt.jcontrol;

import net.astah.jomt.jview.EditorFrame;

public class CloseEditorCommand extends BaseCommand {
    @Override
    protected void run() {
        EditorFrame f = EditorFrame.getInstance();
        if (f.getCurrentEditor() != null) {
            f.closeEditor(f.getCurrentEditor());
        }
    }
}
