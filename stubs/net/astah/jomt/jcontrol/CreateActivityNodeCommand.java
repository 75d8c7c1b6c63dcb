// Stand-in for the modelling tool's core: puts a new activity node on an activity diagram.
package net.astah.jomt.jcontrol;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.ActivityPartition;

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
        for (Object p : partitions) {
            if (p instanceof ActivityPartition) {
                n.getInPartitions().add((ActivityPartition) p);
            }
        }
        Presentations.show(diagram, presentation, parent, n);
        created = n;
    }
}
