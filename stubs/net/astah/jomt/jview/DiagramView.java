// Stand-in for the modelling tool's core: the diagram view and its pane (no window).
package net.astah.jomt.jview;

import java.awt.Component;
import net.astah.golf.widget.Selection;

public class DiagramView {
    private final Pane pane = new Pane();

    public Pane getDiagramPane() {
        return pane;
    }

    public static class Pane {
        private final DiagramEditArea area = new DiagramEditArea();
        private final Selection selection = new Selection();

        public Component getComponent() {
            return area;
        }

        public Selection getSelection() {
            return selection;
        }
    }
}
