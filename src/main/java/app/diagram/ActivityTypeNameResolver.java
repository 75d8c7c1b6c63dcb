/*
 * Maps an activity-diagram presentation to a fixed kind label by testing its runtime type in an
 * ordered chain of instanceof checks. Any presentation not matched, including null, is passed to
 * the inherited getBasicKindName. One shared instance is created when the class loads and is
 * returned by getInstance. The resolver has no fields besides that instance, so the same object
 * serves every caller.
 */
package app.diagram;

import net.astah.jmodel.AcceptEventActionPresentation;
import net.astah.jmodel.AcceptTimeEventActionPresentation;
import net.astah.jmodel.ActionPresentation;
import net.astah.jmodel.ActivityEdgePresentation;
import net.astah.jmodel.ActivityFinalNodePresentation;
import net.astah.jmodel.ActivityParameterNodePresentation;
import net.astah.jmodel.ActivityPartitionPresentation;
import net.astah.jmodel.CallBehaviorActionPresentation;
import net.astah.jmodel.DecisionNodePresentation;
import net.astah.jmodel.DependencyPresentation;
import net.astah.jmodel.FlowFinalNodePresentation;
import net.astah.jmodel.ForkNodePresentation;
import net.astah.jmodel.FramePresentation;
import net.astah.jmodel.InitialNodePresentation;
import net.astah.jmodel.InputPinPresentation;
import net.astah.jmodel.JoinNodePresentation;
import net.astah.jmodel.MergeNodePresentation;
import net.astah.jmodel.ObjectNodePresentation;
import net.astah.jmodel.OutputPinPresentation;
import net.astah.jmodel.Presentation;
import net.astah.jmodel.SendSignalActionPresentation;

public class ActivityTypeNameResolver extends PresentationAttributes {
    /**
     * Built eagerly at class load. The private constructor means only this class can create one,
     * so this is the only instance it makes.
     */
    private static PresentationAttributes instance = new ActivityTypeNameResolver();

    private ActivityTypeNameResolver() {

    }

    public static PresentationAttributes getInstance() {
        return instance;
    }

    @Override
    public String getShapeKindName(Presentation object) {
        String kindName = "";
        // The tests run top to bottom and the first match wins, so a more specific presentation
        // type must stay above any type it extends. That is why AcceptTimeEventAction sits above
        // AcceptEventAction, and why the specific action types sit above ActionPresentation: if
        // they extend it, they still get their own label.
        if (object instanceof ActivityPartitionPresentation) {
            kindName = "Partition";
        } else if (object instanceof AcceptTimeEventActionPresentation) {
            kindName = "AcceptTimeEventAction";
        } else if (object instanceof SendSignalActionPresentation) {
            kindName = "SendSignalAction";
        } else if (object instanceof AcceptEventActionPresentation) {
            kindName = "AcceptEventAction";
        } else if (object instanceof CallBehaviorActionPresentation) {
            kindName = "CallBehaviorAction";
        } else if (object instanceof ActionPresentation) {
            kindName = "Action";
        } else if (object instanceof InitialNodePresentation) {
            kindName = "InitialNode";
        } else if (object instanceof ActivityFinalNodePresentation) {
            kindName = "ActivityFinal";
        } else if (object instanceof FlowFinalNodePresentation) {
            kindName = "FlowFinalNode";
        } else if (object instanceof DecisionNodePresentation) {
            kindName = "DecisionNode";
        } else if (object instanceof MergeNodePresentation) {
            kindName = "MergeNode";
        } else if (object instanceof ForkNodePresentation) {
            kindName = "ForkNode";
        } else if (object instanceof JoinNodePresentation) {
            kindName = "JoinNode";
        } else if (object instanceof InputPinPresentation) {
            kindName = "InputPin";
        } else if (object instanceof OutputPinPresentation) {
            kindName = "OutputPin";
        } else if (object instanceof ActivityParameterNodePresentation) {
            kindName = "ActivityParameterNode";
        } else if (object instanceof ObjectNodePresentation) {
            kindName = "ObjectNode";
        } else if (object instanceof ActivityEdgePresentation) {
            kindName = "ControlFlow/ObjectFlow";
        } else if (object instanceof DependencyPresentation) {
            kindName = "Dependency";
        } else if (object instanceof FramePresentation) {
            kindName = "Frame";
        } else {
            kindName = getBasicKindName(object);
        }
        return kindName;
    }
}
