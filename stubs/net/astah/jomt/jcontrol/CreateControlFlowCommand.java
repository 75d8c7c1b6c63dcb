// Stand-in for the modelling tool's core: builds a control flow between two activity nodes.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.UMLActivityDiagram;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.ActivityEdge;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateControlFlowCommand extends CreateRelationCommand {
    public void executeWith(Object project) {
        execute();
    }

    @Override
    protected EObject relate(EObject source, EObject target) {
        ActivityEdge f = ((UMLActivityDiagram) diagram).getActivity().createEdge(name, UMLPackage.Literals.CONTROL_FLOW);
        f.setSource((ActivityNode) source);
        f.setTarget((ActivityNode) target);
        return f;
    }
}
