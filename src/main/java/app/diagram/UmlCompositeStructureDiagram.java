/*
 * Wraps a composite structure diagram and reports a single property, its frame visibility, under
 * the key frame_visibility.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.ICompositeStructureDiagram;

import java.util.HashMap;

import net.astah.dd.di.Diagram;

public class UmlCompositeStructureDiagram extends DiagramWrapper implements ICompositeStructureDiagram {

    public UmlCompositeStructureDiagram(Diagram diagram) {
        super(diagram);
    }

    @Override
    public HashMap<String, String> getProperties() {
        // A fresh map is built on each call, so changes to it do not reach the diagram.
        HashMap<String, String> returnValue = new HashMap<String, String>();
        returnValue.put("frame_visibility", getFrameVisibility());
        return returnValue;
    }

}
