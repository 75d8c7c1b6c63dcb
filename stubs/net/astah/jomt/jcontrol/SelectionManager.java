// Stand-in for the modelling tool's core: what is selected in the current diagram editor.
package net.astah.jomt.jcontrol;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.astah.jomt.jview.DiagramEditor;
import net.astah.jomt.jview.EditorFrame;

public class SelectionManager {
    private final DiagramEditor editor;

    /** The selection of that editor, or of the current one when null. */
    public SelectionManager(DiagramEditor editor) {
        this.editor = editor;
    }

    public static SelectionManager getInstance() {
        return new SelectionManager(null);
    }

    public List<Object> getSelectedModels() {
        DiagramEditor e = editor != null ? editor : EditorFrame.getInstance().getCurrentDiagramEditor();
        return e == null ? new ArrayList<>() : new ArrayList<>(e.getSelectedDiagramElements());
    }

    /** The model elements of the selected presentations. */
    public Set<Object> getSelectedObjects() {
        Set<Object> set = new LinkedHashSet<>();
        for (Object o : getSelectedModels()) {
            Object m = Presentations.modelOf(o);
            set.add(m != null ? m : o);
        }
        return set;
    }
}
