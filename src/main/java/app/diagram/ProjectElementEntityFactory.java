/*
 * Wraps project facets as API entities. createEntity passes only ProjectElement models to the
 * inherited doSwitch. createFacet picks the UML or the mind-map wrapper by the facet's symbolic
 * name and returns null for any other facet.
 */
package app.diagram;

import com.fenralia.jude.api.imp.EntityFactory;

import net.astah.notation.mindmap.MindMapConstants;
import net.astah.project.Facet;
import net.astah.project.ProjectElement;

import org.eclipse.emf.ecore.EObject;

public class ProjectElementEntityFactory extends ProjectSwitchBase<Object> implements EntityFactory {

	public static final int priority = 1000;

    @Override
    public int getEntityType() {
        return priority;
    }

    @Override
    public Object createEntity(EObject model) {

        if (!(model instanceof ProjectElement)) {
            return null;
        }

        return doSwitch(model);

    }

    public Object createFacet(Facet facet) {
        // Because the literal is on the left, a null symbolic name compares false instead of
        // throwing.
        if ("net.astah.uml2.uml".equals(facet.getSymbolicName())) {
            return new UmlFacetEntity(facet);
        }
        if (MindMapConstants.SYMBOLIC_NAME.equals(facet.getSymbolicName())) {
            return new MindMapFacetEntity(facet);
        }
        return null;
    }

}
