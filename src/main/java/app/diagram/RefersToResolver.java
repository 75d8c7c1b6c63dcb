/*
 * Finds the sequence diagram that shows a given interaction by scanning every object in the
 * interaction's resource set.
 */
package app.diagram;

import java.util.Iterator;

import net.astah.jmodel.UMLSequenceDiagram;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.uml2.common.util.UML2Util;
import org.eclipse.uml2.uml.Interaction;

/**
 * The sequence diagram that an interaction use refers to through its interaction.
 */
public class RefersToResolver {

    /** The sequence diagram, among the project's resources, that shows the interaction; or null. */
    public static EObject findDiagram(Interaction interaction) {
        // An interaction held in no resource set gives null at once.
        ResourceSet resourceSet = UML2Util.getResourceSet(interaction);
        if (resourceSet == null) {
            return null;
        }
        // Walks the contents of all resources in tree order and returns the first diagram that
        // holds this very interaction (identity, not equality). The cost grows with the size of
        // the whole project.
        for (Iterator<Notifier> i = resourceSet.getAllContents(); i.hasNext();) {
            Notifier next = i.next();
            if (next instanceof UMLSequenceDiagram && ((UMLSequenceDiagram) next).getInteraction() == interaction) {
                return (EObject) next;
            }
        }
        return null;
    }
}
