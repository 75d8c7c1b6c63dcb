/*
 * Wraps a project Facet for the API; subclasses find their root element by handing the facet's
 * root elements to ElementCache, which picks the first that wraps to the requested type.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IFacet;

import net.astah.project.Facet;

/**
 * A facet of the project (the mind-map facet, and the base of the UML facet).
 */
public class MindMapFacetEntity implements IFacet {

    protected final Facet facet;

    public MindMapFacetEntity(Facet facet) {
        this.facet = facet;
    }

    /**
     * The first root element of the facet that wraps to type, or null.
     */
    protected <T> T getRootElement(Class<T> type) {
        return ElementCache.getInstance().wrapFirst(facet.getRootElements(), type);
    }
}
