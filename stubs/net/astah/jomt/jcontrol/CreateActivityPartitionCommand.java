// Stand-in for the modelling tool's core: puts a new activity partition on an activity diagram.
package net.astah.jomt.jcontrol;

import java.util.List;
import net.astah.golf.geom2D.Point;
import net.astah.jmodel.ActivityPartitionPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.UMLActivityDiagram;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.UMLPackage;

public class CreateActivityPartitionCommand extends BaseCommand {
    /** The width a new lane gets across its orientation when it is given none. */
    private static final double LANE_WIDTH = 200;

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
        place((ActivityPartitionPresentation) presentation);
    }

    /** Gives a lane with no width the default one and puts it after the last lane of its orientation. */
    private static void place(ActivityPartitionPresentation p) {
        boolean h = p.isHorizontal();
        if (h && p.getHeight() == 0) {
            p.setHeight(LANE_WIDTH);
        } else if (!h && p.getWidth() == 0) {
            p.setWidth(LANE_WIDTH);
        }
        List<ActivityPartitionPresentation> s = p.siblings$();
        s.remove(p);
        if (!s.isEmpty()) {
            ActivityPartitionPresentation last = s.get(s.size() - 1);
            p.setLocation(h ? new Point(last.getMinX(), last.getMaxY()) : new Point(last.getMaxX(), last.getMinY()));
        }
    }
}
