// Stand-in for the modelling tool's core: opens a table view in an editor and makes it current.
package net.astah.jomt.jcontrol;

import net.astah.jomt.jview.EditorFrame;
import net.astah.jomt.jview.EditorView;
import net.astah.jomt.jview.TableEditorView;

public class OpenTableEditorCommand extends BaseCommand {
    public void setModel(Object model) {
        value = model;
    }

    @Override
    protected void run() {
        EditorFrame f = EditorFrame.getInstance();
        for (EditorView v : f.getOpenEditors()) {
            if (v.getEditingModel() == value) {
                f.openEditor(v);
                return;
            }
        }
        f.openEditor(new TableEditorView(value));
    }
}
