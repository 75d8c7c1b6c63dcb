// Stand-in for the modelling tool's core: the project structure.
package net.astah.project;

import org.eclipse.emf.ecore.EObject;

/** A part of the project's structure (the project itself, a facet). */
public interface ProjectElement extends EObject {
}
