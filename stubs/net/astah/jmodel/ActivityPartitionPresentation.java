// Stand-in for the modelling tool's core: diagram and presentation model.
package net.astah.jmodel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.uml2.uml.ActivityPartition;

public interface ActivityPartitionPresentation extends LabelPresentation, PresentationContainer {
    default ActivityPartition getPartition() {
        return (ActivityPartition) aoi();
    }

    /** The partitions of this one's orientation beside it under the same parent, in drawing order. */
    default List<ActivityPartitionPresentation> siblings$() {
        List<ActivityPartitionPresentation> r = new ArrayList<>();
        for (Presentation p : getOwnerDiagram().getPresentations()) {
            if (p instanceof ActivityPartitionPresentation && p.getParentPresentation() == getParentPresentation()
                    && p.isHorizontal() == isHorizontal()) {
                r.add((ActivityPartitionPresentation) p);
            }
        }
        r.sort(Comparator.comparingDouble(p -> isHorizontal() ? p.getMinY() : p.getMinX()));
        return r;
    }

    default ActivityPartitionPresentation getNextPartition() {
        List<ActivityPartitionPresentation> s = siblings$();
        int i = s.indexOf(this);
        return i + 1 < s.size() ? s.get(i + 1) : null;
    }

    default ActivityPartitionPresentation getPreviousPartition() {
        List<ActivityPartitionPresentation> s = siblings$();
        int i = s.indexOf(this);
        return i > 0 ? s.get(i - 1) : null;
    }
}
