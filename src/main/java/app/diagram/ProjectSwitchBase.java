/*
 * Sends facets to createFacet, whose default returns null. Every other object gives null, so a
 * subclass overrides createFacet to produce a value.
 */
package app.diagram;

import net.astah.project.Facet;

import org.eclipse.emf.ecore.EObject;

/**
 * Switch over the project's own elements; facets are the only ones that get an entity.
 */
public abstract class ProjectSwitchBase<T> {

    public T doSwitch(EObject o) {
        return o instanceof Facet ? createFacet((Facet) o) : null;
    }

    public T createFacet(Facet facet) {
        return null;
    }
}
