/*
 * An activity control node whose kind is read only through these boolean checks; there is no
 * setter for it here.
 */
package com.fenralia.jude.api.inf.model;

public interface IControlNode extends IActivityNode {
    boolean isInitialNode();
    boolean isFinalNode();
    boolean isForkNode();
    boolean isJoinNode();
    boolean isMergeNode();
    boolean isDecisionMergeNode();
    boolean isFlowFinalNode();
    boolean isConnector();
}
