/*
 * The diagram of an activity, with a flag for flowchart form.
 */
package com.fenralia.jude.api.inf.model;

public interface IActivityDiagram extends IDiagram {
    IActivity getActivity();
    boolean isFlowChart();
}
