// Stand-in for the modelling tool's core: puts a new activity partition on an activity diagram.
package net.astah.jomt.jcontrol;

import net.astah.jmodel.Presentation;
import net.astah.jmodel.UMLActivityDiagram;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateActivityPartitionCommand extends BaseCommand {
    public void setParentPartition(Object partitionPresentation) {
        parent = partitionPresentation;
    }

    public void setAdjustSize(boolean b) {
    }

    public Presentation getCreatedPresentation() {
        return (Presentation) presentation;
    }

    @Override
    protected void run() {
        checkTransaction();
        EObject in = parent != null ? create(UMLPackage.Literals.ACTIVITY_PARTITION, Presentations.modelOf(parent), name)
                : ((UMLActivityDiagram) diagram).getActivity().createPartition(name);
        Presentations.show(diagram, presentation, parent, in);
    }
}
