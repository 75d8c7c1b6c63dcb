// Stand-in for the modelling tool's core: puts a new combined fragment (with one operand) over the covered lifelines.
package net.astah.jomt.jcontrol;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateCombinedFragmentCommand extends BaseCommand {
    {
        kind = UMLPackage.Literals.COMBINED_FRAGMENT;
    }

    /** The vertical position of the fragment. */
    public void aS(double y) {
        value = y;
    }

    /** The combined fragment presentation the new one sits in, or null. */
    public void f(Object fragment) {
        parent = fragment;
    }

    @Override
    protected void run() {
        checkTransaction();
        EObject in = Presentations.interactionOf(diagram);
        EObject around = Presentations.operandAt(parent, value instanceof Double ? (Double) value : 0);
        if (around != null) {
            in = around;
        }
        InteractionFragment f = create(kind, in, null);
        if (f instanceof CombinedFragment) {
            ((CombinedFragment) f).createOperand(null);
        }
        for (Object t : targets) {
            if (Presentations.modelOf(t) instanceof Lifeline) {
                f.getCovereds().add((Lifeline) Presentations.modelOf(t));
            }
        }
        Presentations.show(diagram, presentation, parent, f);
    }
}
