// Stand-in for the modelling tool's core: the project structure.
package net.astah.project;

import net.astah.dd.di.Diagram;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * One kind of content of a project. The UML facet's roots are the contents of the model resource,
 * then its diagrams (kept under their owners, they are listed as roots too); the mind-map facet has
 * none of its own (mind maps are kept with the UML model).
 */
public class Facet extends MinimalEObjectImpl.Container implements ProjectElement {
    private final String symbolicName;
    private final Resource resource;

    Facet(String symbolicName, Resource resource) {
        this.symbolicName = symbolicName;
        this.resource = resource;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    public EList<EObject> getRootElements() {
        EList<EObject> roots = new BasicEList<EObject>();
        if (resource != null) {
            roots.addAll(resource.getContents());
            resource.getAllContents().forEachRemaining(o -> {
                if (o instanceof Diagram && !roots.contains(o)) {
                    roots.add(o);
                }
            });
        }
        return roots;
    }
}
