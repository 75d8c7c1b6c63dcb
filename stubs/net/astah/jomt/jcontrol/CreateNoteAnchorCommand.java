// Stand-in for the modelling tool's core: anchors a note (source) to an element and shows the anchor.
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;

public class CreateNoteAnchorCommand extends CreateRelationCommand {
    {
        keepErrors = true;
    }

    @Override
    protected void run() {
        checkTransaction();
        EObject note = getSourceElement();
        if (note instanceof Comment && element instanceof Element) {
            ((Comment) note).getAnnotatedElements().add((Element) element);
        }
        Presentations.show(diagram, presentation, null, null);
        Presentations.link(presentation, source, target);
    }
}
