// Stand-in for the modelling tool's core: opens the diagram of the presentation with that id and selects it.
package net.astah.jomt.jcontrol;

import net.astah.dd.di.Diagram;
import net.astah.dd.di.DiagramElement;
import net.astah.jomt.jview.EditorFrame;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

public class OpenModelFromPrjCommand extends BaseCommand {
    public void setArgument(String id) {
        value = id;
    }

    @Override
    protected void run() {
        EObject o = holder() == null || value == null ? null
                : holder().document.getResource().getResourceSet().getEObject(URI.createURI((String) value), false);
        if (o instanceof DiagramElement && ((DiagramElement) o).diagram$() != null) {
            Diagram d = ((DiagramElement) o).diagram$();
            OpenDiagramEditorCommand.open(d, null);
            EditorFrame.getInstance().getCurrentDiagramEditor().getSelectionField().select(o);
        }
    }
}
