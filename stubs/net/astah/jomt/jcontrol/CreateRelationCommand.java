// Stand-in for the modelling tool's core: builds a relationship (given, or new) between two ends and shows it.
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;

public class CreateRelationCommand extends BaseCommand {
    public EObject getSourceElement() {
        return modelOrSelf(source);
    }

    public EObject getTargetElement() {
        return modelOrSelf(target);
    }

    public void setSupplier(Object o) {
        source = o;
    }

    public void setClient(Object o) {
        target = o;
    }

    /** Runs in the given session. */
    public void y(Object session) {
        execute();
    }

    public Element aQZ() {
        return (Element) created;
    }

    @Override
    protected void run() {
        checkTransaction();
        EObject r = element != null ? element : relate(getSourceElement(), getTargetElement());
        if (presentation != null) {
            Presentations.show(diagram, presentation, null, r);
            Presentations.link(presentation, source, target);
        }
        created = r;
    }

    /** The new model relationship between the two ends. */
    protected EObject relate(EObject source, EObject target) {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
