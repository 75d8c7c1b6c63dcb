// Stand-in for the modelling tool's core: the project's transaction roles.
package net.astah.jmodel;

import java.util.List;
import java.util.function.Predicate;

import org.eclipse.emf.ecore.EObject;

/** The project's model as a session; a(filter) lists the model's elements that pass the filter. */
public interface C extends s {
    List<EObject> a(Predicate<EObject> filter);
}
