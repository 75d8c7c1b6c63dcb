// Stand-in for the modelling tool's core: an open diagram editor, holding selection, zoom and scroll (no window).
package net.astah.jomt.jview;

import app.diagram.CanvasCoordinates;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import net.astah.dd.di.Diagram;
import net.astah.dd.di.DiagramElement;
import net.astah.golf.widget.SelectionField;
import net.astah.jomt.jcontrol.SelectionManager;

public class DiagramEditor extends EditorView {
    private final CanvasCoordinates coordinates;
    private final SelectionField selectionField = new SelectionField();
    private final JPanel canvas = new JPanel();

    public DiagramEditor(Diagram diagram, CanvasCoordinates coordinates) {
        super(diagram);
        this.coordinates = coordinates != null ? coordinates : new CanvasCoordinates();
        diagram.eAllContents().forEachRemaining(o -> {
            if (o instanceof DiagramElement) {
                attachViewProperties((DiagramElement) o);
            }
        });
    }

    /** The view the editor builds for an element keeps its view properties, attached to the element. */
    private static void attachViewProperties(DiagramElement element) {
        if (app.diagram.CollectionUtil.entriesOf(element).stream().noneMatch(e -> e instanceof app.diagram.ViewPropertyHolder)) {
            element.eAdapters().add(element instanceof net.astah.dd.di.Edge
                    ? new app.diagram.LinkViewProperties() : new app.diagram.ElementViewProperties());
        }
    }

    public Diagram getDiagram() {
        return (Diagram) model;
    }

    public JPanel getCanvas() {
        return canvas;
    }

    public CanvasCoordinates getCoordinates() {
        return coordinates;
    }

    public SelectionField getSelectionField() {
        return selectionField;
    }

    /** A diagram element is its own view here. */
    public Object findView(DiagramElement element) {
        return element;
    }

    public List<DiagramElement> getSelectedDiagramElements() {
        List<DiagramElement> list = new ArrayList<>();
        for (Object o : selectionField.getSelectedObjects()) {
            if (o instanceof DiagramElement) {
                list.add((DiagramElement) o);
            }
        }
        return list;
    }

    public SelectionManager getSelectionManager() {
        return new SelectionManager(this);
    }

    public double getZoomFactor() {
        return coordinates.getZoomFactor();
    }

    public void setZoomFactor(double zoom) {
        coordinates.setZoomFactor(zoom);
    }
}
