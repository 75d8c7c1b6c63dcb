// Stand-in for the modelling tool's core: puts a new activity node on an activity diagram.
package net.astah.jomt.jcontrol;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.ActivityPartition;
import org.eclipse.uml2.uml.ObjectNode;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateActivityNodeCommand extends BaseCommand {
    private final List<Object> partitions = new ArrayList<>();

    public void addPartition(Object partition) {
        partitions.add(partition);
    }

    public void setActivity(Object activity) {
        owner = (org.eclipse.emf.ecore.EObject) activity;
    }

    @Override
    protected void run() {
        checkTransaction();
        ActivityNode n = create(kind, home(), name);
        if (n instanceof ObjectNode) {
            // object nodes, pins and parameter nodes start unbounded
            ((OpaqueExpression) ((ObjectNode) n).createUpperBound(null, null, UMLPackage.Literals.OPAQUE_EXPRESSION))
                    .getBodies().add("*");
        }
        for (Object p : partitions) {
            if (p instanceof ActivityPartition) {
                n.getInPartitions().add((ActivityPartition) p);
            }
        }
        Presentations.show(diagram, presentation, parent, n);
        created = n;
    }
}
