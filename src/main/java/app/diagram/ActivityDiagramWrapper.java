/*
 * Adapts an activity diagram to IActivityDiagram. It keeps its own typed reference next to the
 * base class so the activity feature can be read directly. isFlowChart is fixed at false.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IActivity;
import com.fenralia.jude.api.inf.model.IActivityDiagram;

import java.util.HashMap;

import net.astah.jmodel.JmodelPackage;
import net.astah.jmodel.UMLActivityDiagram;

public class ActivityDiagramWrapper extends DiagramWrapper implements IActivityDiagram {
	
	UMLActivityDiagram diagram;

	public ActivityDiagramWrapper(UMLActivityDiagram diagram) {
		super(diagram);
		this.diagram = diagram;
	}
	
	@Override
	public IActivity getActivity(){
		return EMFHelper.getValue(diagram, JmodelPackage.Literals.ACTIVITY_DIAGRAM__ACTIVITY, IActivity.class);
	}
	
	@Override
	public boolean isFlowChart(){
		return false;
	}
	
	@Override
	public HashMap getProperties() {
		// Each call builds a new map holding one key, frame_visibility, whose value comes from
		// getFrameVisibility.
		HashMap result = new HashMap();
		result.put("frame_visibility", getFrameVisibility());
		return result;
	}

}
