/*
 * Treats a project facet as a UML facet whose project model is the root element of type IModel.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IModel;
import com.fenralia.jude.api.inf.model.IUmlFacet;

import net.astah.project.Facet;

public class UmlFacetEntity extends MindMapFacetEntity implements IUmlFacet {

	public UmlFacetEntity(Facet facet) {
		super(facet);
	}

	@Override
	public IModel getProjectModel() {
		return getRootElement(IModel.class);
	}

}
