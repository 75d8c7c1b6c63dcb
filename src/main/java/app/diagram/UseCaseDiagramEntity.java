/*
 * Wraps a use case diagram and adds a property map that holds its frame visibility.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IUseCaseDiagram;

import java.util.HashMap;

import net.astah.jmodel.UMLDiagram;

public class UseCaseDiagramEntity extends DiagramWrapper implements IUseCaseDiagram {

	UMLDiagram diagram;
	
	public UseCaseDiagramEntity(UMLDiagram diagram) {
		super(diagram);
		this.diagram = diagram;
	}


	@SuppressWarnings("rawtypes")
	@Override
	public HashMap getProperties() {
		// The map always has exactly one entry, "frame_visibility", taken from the inherited
		// getFrameVisibility.
		HashMap map = new HashMap();
		map.put("frame_visibility", getFrameVisibility());
		return map;
	}

}
