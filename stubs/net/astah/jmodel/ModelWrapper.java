// Stand-in for the modelling tool's core: the project and its holders.
package net.astah.jmodel;

import org.eclipse.emf.ecore.EObject;

/** Something shown in place of a model element. */
public interface ModelWrapper {
    EObject getModel();
}
