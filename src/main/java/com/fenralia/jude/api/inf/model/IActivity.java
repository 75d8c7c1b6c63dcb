/*
 * A named activity that exposes its partitions, nodes, flows, diagram and call behaviour actions.
 */
package com.fenralia.jude.api.inf.model;

public interface IActivity extends INamedElement {
    IPartition[] getPartitions();
    IActivityNode[] getActivityNodes();
    IFlow[] getFlows();
    IActivityDiagram getActivityDiagram();
    IAction[] getCallBehaviorActions();
}
