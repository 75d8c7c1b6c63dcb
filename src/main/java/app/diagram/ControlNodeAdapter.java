/*
 * Exposes a UML ControlNode through the IControlNode interface, answering each kind query with an
 * instanceof test on the wrapped node. Both getNode and getModelElement return the same node, so
 * callers reach one element whichever accessor they use.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IControlNode;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.ActivityFinalNode;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.ControlNode;
import org.eclipse.uml2.uml.DecisionNode;
import org.eclipse.uml2.uml.FlowFinalNode;
import org.eclipse.uml2.uml.ForkNode;
import org.eclipse.uml2.uml.InitialNode;
import org.eclipse.uml2.uml.JoinNode;
import org.eclipse.uml2.uml.MergeNode;

public class ControlNodeAdapter extends ActivityNodeWrapper implements IControlNode {

  public ControlNodeAdapter(ControlNode element) {
    super(element);
  }

  public ControlNode getControlNode() {
    // Calls super.getNode rather than getNode, because getNode is overridden below to call this
    // method and would recurse.
    return (ControlNode) super.getNode();
  }

  @Override
  public boolean isInitialNode() {
    return getControlNode() instanceof InitialNode;
  }

  @Override
  public boolean isFinalNode() {
    // Only ActivityFinalNode counts here; a FlowFinalNode answers false and is reported by
    // isFlowFinalNode instead.
    return getControlNode() instanceof ActivityFinalNode;
  }

  @Override
  public boolean isForkNode() {
    return getControlNode() instanceof ForkNode;
  }

  @Override
  public boolean isJoinNode() {
    return getControlNode() instanceof JoinNode;
  }

  @Override
  public boolean isMergeNode() {
    return getControlNode() instanceof MergeNode;
  }

  @Override
  public boolean isDecisionMergeNode() {
    // A MergeNode answers true both here and in isMergeNode.
    ControlNode n = getControlNode();
    return (n instanceof DecisionNode || n instanceof MergeNode);
  }

  @Override
  public boolean isFlowFinalNode() {
    return getControlNode() instanceof FlowFinalNode;
  }

  @Override
  public boolean isConnector() {
    return false;
  }

  @Override
  public ActivityNode getNode() {
    return getControlNode();
  }

  @Override
  public EModelElement getModelElement() {
    return getControlNode();
  }
}
