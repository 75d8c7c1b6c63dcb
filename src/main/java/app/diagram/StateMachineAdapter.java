/*
 * Adapts a UML StateMachine to IStateMachine: vertices come from its top-level regions only, while
 * transitions are gathered recursively through every nested state and state machine. The diagram
 * lookup asks ConnectorQuery for state chart diagrams that reference this machine, and renaming is
 * guarded by a uniqueness check under the owner.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IState;
import com.fenralia.jude.api.inf.model.IStateMachine;
import com.fenralia.jude.api.inf.model.IStateMachineDiagram;
import com.fenralia.jude.api.inf.model.ITransition;
import com.fenralia.jude.api.inf.model.IVertex;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import net.astah.jmodel.JmodelPackage;
import net.astah.jmodel.UMLStateChartDiagram;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Vertex;

public class StateMachineAdapter extends AbstractNamedElement implements IStateMachine {

  @Deprecated
  private StateMachine stateMachine;

  public StateMachineAdapter(StateMachine stateMachine) {
    super(stateMachine);
    this.stateMachine = stateMachine;
  }

  public StateMachine getStateMachine() {
    // Uses super.getModelElement because getModelElement is overridden below to return this
    // method's result.
    return (StateMachine) super.getModelElement();
  }

  @Override
  public IVertex[] getVertexes() {
    List<Vertex> all = Lists.newArrayList();
    StateMachine s = getStateMachine();
    // Only vertices owned directly by the machine's regions are included; vertices inside
    // composite states are left out, unlike getTransitions.
    s.getRegions()
        .forEach(r -> all.addAll(Lists.newArrayList(Iterables.filter(r.getOwnedElements(), Vertex.class))));
    return ElementCache.getInstance().wrapElements(all).toArray(new IVertex[0]);
  }

  public ITransition[] getTransitions() {
    StateMachine s = getStateMachine();
    List<Transition> transitions = collectTransitions(s.getRegions());
    return ElementCache.getInstance().wrapElements(transitions).toArray(new ITransition[0]);
  }

  // Collects the transitions of the regions and of all nested states and state machines.
  private List<Transition> collectTransitions(List<Region> regions) {
    List<Transition> transitions = Lists.newArrayList();
    regions.forEach(r -> {
      // For each region its own transitions come first, then those found under each owned State or
      // StateMachine, so a region with transitions t1,t2 and a substate holding t3 yields
      // [t1,t2,t3].
      transitions.addAll(r.getTransitions());

      r.getOwnedElements().forEach(e -> {
        if (e instanceof State) {
          transitions.addAll(collectTransitions(((State) e).getRegions()));
        }
        if (e instanceof StateMachine) {
          transitions.addAll(collectTransitions(((StateMachine) e).getRegions()));
        }
      });
    });
    return transitions;
  }

  @Override
  public IStateMachineDiagram getStateMachineDiagram() {
    // Queries by the stateMachine field set in the constructor rather than by getStateMachine().
    List<UMLStateChartDiagram> diagrams = ConnectorQuery.INSTANCE.getReferencingObjects(stateMachine,
        JmodelPackage.Literals.STATE_CHART_DIAGRAM__STATE_MACHINE, UMLStateChartDiagram.class);
    // Returns the first referencing diagram, or null when none references this machine; any
    // further diagrams are ignored.
    for (UMLStateChartDiagram diagram : diagrams) {
      return (IStateMachineDiagram) ElementCache.getInstance().wrapElement(diagram);
    }
    return null;
  }

  @Override
  public IState[] getStates() {
    StateMachine s = getStateMachine();
    // In UML these are the states that use this machine as their submachine, not the states inside
    // it.
    EList<State> subStates = s.getSubmachineStates();
    return ElementCache.getInstance().wrapToArray(subStates, IState.class);
  }

  @Override
  public void setName(String name) throws InvalidEditingException {
    StateMachine s = getStateMachine();
    EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(s);
    // Only names accepted by NameValidator.isUniqueName for the machine's owner reach
    // super.setName; a duplicate raises "nameDoubleError" without changing the model.
    if (NameValidator.isUniqueName(domain, s.getOwner(), s, name)) {
      super.setName(name);
    } else {
      throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
    }
  }

  public EModelElement getModelElement() {
    return getStateMachine();
  }
}
