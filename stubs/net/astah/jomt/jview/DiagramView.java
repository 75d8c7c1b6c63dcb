// Stand-in for the modelling tool's core: the diagram view and its pane (no window).
package net.astah.jomt.jview;

import java.awt.Component;
import net.astah.golf.widget.SelectionField;

public class DiagramView {
    private final Pane pane = new Pane();

    public Pane getDiagramPane() {
        return pane;
    }

    public static class Pane {
        private final DiagramEditArea area = new DiagramEditArea();
        private final SelectionField selection = new SelectionField();

        /** A change of this selection is told to the frame's view refreshers as a project view change. */
        Pane() {
            selection.setOnChange(() -> {
                if (EditorFrame.instance != null) {
                    EditorFrame.instance.refresh(ViewRefresher::refreshProjectView);
                }
            });
        }

        public Component getComponent() {
            return area;
        }

        public SelectionField getSelection() {
            return selection;
        }
    }
}
