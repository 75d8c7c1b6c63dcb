// Stand-in for the modelling tool's core: the project structure.
package net.astah.project;

import org.eclipse.emf.ecore.resource.ResourceSet;

public class Projects {
    /** The project whose model is the first resource of the set, or null for an empty set. */
    public static Project getProject(ResourceSet set) {
        return set.getResources().isEmpty() ? null : new Project(set.getResources().get(0));
    }
}
