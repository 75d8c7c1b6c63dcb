// Stand-in for the modelling tool's core: told before entities are deleted or renamed.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.Presentation;
import org.eclipse.uml2.uml.Element;

public interface EntityEditHook {
    void notifyEntitiesDeleted(Element[] elements);

    void notifyPresentationsDeleted(Presentation[] presentations);

    void notifyEntityRenamed(Element element, String newName);
}
