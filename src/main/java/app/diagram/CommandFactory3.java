package app.diagram;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Builds the command that drops values from a reference without deleting them.
 */
public class CommandFactory3 {

    public static Command createRemoveCommand(EditingDomain domain, ReferenceRemoval removal) {
        return RemoveCommand.create(domain, removal.source, removal.feature, removal.values);
    }

    /** The values to remove from one feature of one object. */
    public static class ReferenceRemoval {
        final EObject source;
        final EStructuralFeature feature;
        final Collection<?> values;

        public ReferenceRemoval(EObject source, EStructuralFeature feature, Collection<?> values) {
            this.source = source;
            this.feature = feature;
            this.values = values;
        }
    }
}
