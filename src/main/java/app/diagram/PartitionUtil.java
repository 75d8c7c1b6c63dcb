/*
 * Lists an activity diagram's partitions and finds swimlanes by orientation, position and chain
 * order. Model order comes from the activity's partition tree, walked depth-first. Drawing order
 * comes from each swimlane's next links. Lookups go from a partition to its swimlane through
 * getPartitionPresentation, and callers here treat a null swimlane as an undrawn partition and
 * skip it.
 */
package app.diagram;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import net.astah.jmodel.ActivityPartitionPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.PresentationUtil;
import net.astah.jmodel.UMLActivityDiagram;

import org.eclipse.uml2.uml.ActivityPartition;

/**
 * Activity partitions of a diagram and their presentations (swimlanes), which are chained in
 * drawing order through getPreviousPartition/getNextPartition.
 */
public class PartitionUtil {

    public static ActivityPartitionPresentation getPartitionPresentation(ActivityPartition partition) {
        // The cast assumes any presentation found for a partition is a swimlane.
        return (ActivityPartitionPresentation) PresentationUtil.getPresentation(partition);
    }

    /** Every partition of the diagram's activity, each followed by its subpartitions. */
    public static List<ActivityPartition> getPartitions(UMLActivityDiagram diagram) {
        List<ActivityPartition> result = new ArrayList<>();
        // The walk is depth-first and pre-order: A with subpartitions A1 and A2, followed by B,
        // gives A, A1, A2, B.
        collect(diagram.getActivity().getPartitions(), result);
        return result;
    }

    private static void collect(List<ActivityPartition> partitions, List<ActivityPartition> result) {
        for (ActivityPartition partition : partitions) {
            result.add(partition);
            collect(partition.getSubpartitions(), result);
        }
    }

    /** The last top-level partition whose swimlane has the given orientation; null when none has. */
    public static ActivityPartition getLastTopPartition(UMLActivityDiagram diagram, boolean horizontal) {
        ActivityPartition last = null;
        // Only top-level partitions are visited, and each later match overwrites the earlier one,
        // so the last one in model order wins.
        for (ActivityPartition partition : diagram.getActivity().getPartitions()) {
            ActivityPartitionPresentation presentation = getPartitionPresentation(partition);
            if (presentation != null && presentation.isHorizontal() == horizontal) {
                last = partition;
            }
        }
        return last;
    }

    /** The swimlane of the parent's last subpartition; null when it has none. */
    public static ActivityPartitionPresentation getLastChild(ActivityPartitionPresentation parent) {
        List<ActivityPartition> children = ((ActivityPartition) parent.getModel()).getSubpartitions();
        // The last subpartition is taken in model order; the result is also null when that
        // subpartition has no swimlane.
        return children.isEmpty() ? null : getPartitionPresentation(children.get(children.size() - 1));
    }

    /** The last swimlane of the chain the given one is in. */
    public static ActivityPartitionPresentation getLastSibling(ActivityPartitionPresentation presentation) {
        // Follows next links until one is null; the chain must end, or this loop never returns.
        while (presentation.getNextPartition() != null) {
            presentation = presentation.getNextPartition();
        }
        return presentation;
    }

    /** The innermost swimlane of the given orientation that holds the point; null when none does. */
    public static ActivityPartitionPresentation findPartitionAt(UMLActivityDiagram diagram, Point2D point,
            boolean horizontal) {
        ActivityPartitionPresentation found = null;
        // getPartitions lists a parent before its subpartitions and every hit overwrites found, so
        // the deepest hit wins: a point in A1 inside A yields A1's swimlane.
        for (ActivityPartition partition : getPartitions(diagram)) {
            ActivityPartitionPresentation presentation = getPartitionPresentation(partition);
            if (presentation != null && presentation.isHorizontal() == horizontal
                    && presentation.getBounds().contains(point)) {
                found = presentation;
            }
        }
        return found;
    }

    /** The UML partition of a swimlane's partition, given as the partition or its presentation. */
    public static ActivityPartition resolvePartition(Object partition) {
        // Any other kind of argument fails the cast with ClassCastException.
        return (ActivityPartition) (partition instanceof Presentation ? ((Presentation) partition).getModel()
                : partition);
    }
}
