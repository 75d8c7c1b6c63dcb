/*
 * EMF SetCommand given a whole list for a many-valued feature, so executing it replaces the
 * feature's entire contents with values.
 */
package app.diagram;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Sets the whole value list of a many-valued feature.
 */
public class ItemPropertyCommand extends SetCommand {

    public ItemPropertyCommand(EditingDomain domain, EObject source, EStructuralFeature feature, List<?> values) {
        super(domain, source, feature, values);
    }
}
