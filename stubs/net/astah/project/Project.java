// Stand-in for the modelling tool's core: the project structure.
package net.astah.project;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.resource.Resource;

/** A project's structure: its model resource, its UML and mind-map facets and its (no) reference resources. */
public class Project extends MinimalEObjectImpl.Container implements ProjectElement {
    private final Resource resource;
    private final EList<Facet> facets = new BasicEList<Facet>();

    Project(Resource resource) {
        this.resource = resource;
        facets.add(new Facet("net.astah.uml2.uml", resource));
        facets.add(new Facet("mindmap", null));
    }

    /** The project's model resource. */
    @Override
    public Resource eResource() {
        return resource;
    }

    public EList<Facet> getFacets() {
        return facets;
    }

    public Facet findFacet(String id) {
        for (Facet facet : facets) {
            if (facet.getSymbolicName().equals(id)) {
                return facet;
            }
        }
        return null;
    }

    public List<Resource> getReferenceResources() {
        return new ArrayList<Resource>();
    }

    public int getModelVersion() {
        return 1;
    }
}
