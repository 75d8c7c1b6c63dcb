/*
 * Presents a UMLStateChartDiagram as an IStateMachineDiagram, resolving its state machine through
 * ElementCache and reporting frame visibility as its only property.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IStateMachine;
import com.fenralia.jude.api.inf.model.IStateMachineDiagram;

import java.util.HashMap;

import net.astah.jmodel.UMLStateChartDiagram;

import org.eclipse.emf.ecore.EModelElement;

public class StateChartDiagramAdapter extends DiagramWrapper implements IStateMachineDiagram {

  public StateChartDiagramAdapter(UMLStateChartDiagram diagram) {
    super(diagram);
  }

  public UMLStateChartDiagram getStateChartDiagram() {
    // Uses super.getModelElement because getModelElement is overridden below to call this method.
    return (UMLStateChartDiagram) super.getModelElement();
  }

  @Override
  public IStateMachine getStateMachine() {
    return (IStateMachine) ElementCache.getInstance().wrapElement(getStateChartDiagram().getStateMachine());
  }

  @Override
  public HashMap getProperties() {
    // The map always holds exactly one entry, the "frame_visibility" key mapped to
    // getFrameVisibility().
    HashMap<String, Object> properties = new HashMap<>();
    properties.put("frame_visibility", getFrameVisibility());
    return properties;
  }

  @Override
  public EModelElement getModelElement() {
    return getStateChartDiagram();
  }
}
