// Stand-in for the modelling tool's core: puts a note (a UML comment) on a diagram.
package net.astah.jomt.jcontrol;

import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateNoteCommand extends BaseCommand {
    {
        keepErrors = true;
    }

    public void setNoteText(String text) {
        name = text;
    }

    @Override
    protected void run() {
        checkTransaction();
        Comment c = create(UMLPackage.Literals.COMMENT, home(), null);
        c.setBody(name);
        Presentations.show(diagram, presentation, null, c);
    }
}
