/*
 * Adapts a UML State to the IState interface: read methods look up the state's regions, vertices,
 * transitions and entry, exit and do behaviors and hand the results through ElementCache. Edit
 * methods either call StateUtil or build EMF commands on the state's editing domain and run them
 * through ModelEditing. Each edit method starts with checkEditable, then maps a
 * BadTransactionException to an InvalidEditingException keyed "badTransaction" and logs any other
 * exception before rethrowing it as one keyed "hasException". The three behavior setters share
 * createBehaviorCommand, which decides whether to create, update or remove the behavior.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.BadTransactionException;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.IPseudostate;
import com.fenralia.jude.api.inf.model.IState;
import com.fenralia.jude.api.inf.model.IStateMachine;
import com.fenralia.jude.api.inf.model.ITransition;
import com.fenralia.jude.api.inf.model.IVertex;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.astah.jmodel.PresentationUtil;
import net.astah.jmodel.SubmachineStatePresentation;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.OpaqueBehavior;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.Vertex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StateAdapter extends VertexEntity implements IState {

  @Deprecated
  private State state;

  private static final Logger log = LoggerFactory.getLogger(StateAdapter.class);

  public StateAdapter(State state) {
    super(state);
    this.state = state;
  }

  public State getState() {
    // Reads through super.getVertex because getVertex is overridden to return this method's
    // result, so calling it here would recurse.
    return (State) super.getVertex();
  }

  @Override
  public IStateMachine getSubmachine() {
    State state = getState();
    if (state == null) {
      return null;
    }
    StateMachine submachine = state.getSubmachine();
    if (submachine == null) {
      return null;
    }
    return (IStateMachine) ElementCache.getInstance().wrapElement(submachine);
  }

  @Override
  public boolean isSubmachineState() {
    State state = getState();
    if (state == null) {
      return false;
    }
    // Submachine status comes from the diagram presentation type, not from getSubmachine, so a
    // state with a submachine reference but another presentation answers false.
    return PresentationUtil.getPresentation(state) instanceof SubmachineStatePresentation;
  }

  public String getEntry() {
    // Unlike the null-guarded getters, this calls getEntry on getState() directly; a missing entry
    // behavior yields an empty string rather than null.
    Behavior entry = getState().getEntry();
    if (entry == null) {
      return "";
    }
    return BehaviorUtil.getBody(entry);
  }

  public String getExit() {
    Behavior exit = getState().getExit();
    if (exit == null) {
      return "";
    }
    return BehaviorUtil.getBody(exit);
  }

  public String getDoActivity() {
    Behavior doActivity = getState().getDoActivity();
    if (doActivity == null) {
      return "";
    }
    return BehaviorUtil.getBody(doActivity);
  }

  public ITransition[] getInternalTransitions() {
    State s = getState();
    // StateUtil decides which transitions count as internal; they are wrapped in list order into
    // an ITransition array.
    EList<Transition> internalTransitions = StateUtil.getInternalTransitions(s);
    return ElementCache.getInstance().wrapElements(internalTransitions).toArray(new ITransition[0]);
  }

  public IVertex[] getSubvertexes() {
    State s = getState();
    if (s == null) {
      return new IVertex[0];
    }
    List<Vertex> all = Lists.newArrayList();
    // Flattens the vertices of every region in region order, filtering each region's owned
    // elements by type so transitions and other non-vertex elements are dropped; vertices nested
    // inside substates are not included.
    s.getRegions().forEach(r -> all.addAll(Lists.newArrayList(Iterables.filter(r.getOwnedElements(), Vertex.class))));
    return ElementCache.getInstance().wrapElements(all).toArray(new IVertex[0]);
  }

  public Rectangle2D getRegionRectangle(int i) throws InvalidUsingException {
    State state = getState();
    List<Region> regions = state.getRegions();
    Namespace namespace;
    // Index 0 on a state without regions refers to the state itself, so a simple state still has
    // one rectangle; for example, with two regions i=1 measures regions.get(1) while i=2 or any
    // negative i throws.
    if (i == 0 && regions.isEmpty()) {
      namespace = state;
    } else if (0 <= i && i < regions.size()) {
      namespace = regions.get(i);
    } else {
      throw new InvalidUsingException("illegalParameter", "Parameter is illegal.");
    }
    return StateHierarchy.getBounds(namespace);
  }

  public int getRegionSize() {
    State state = getState();
    if (state == null) {
      return 0;
    }
    // Counts regions only, so a simple state reports 0 even though getRegionRectangle(0) still
    // succeeds for it.
    return state.getRegions().size();
  }

  public List<IState> getRegions() {
    List<IState> result = new ArrayList<>();
    // The result holds the State subvertices of every region, in region order, rather than Region
    // objects; pseudostates and other vertices are skipped.
    for (Region r : getState().getRegions()) {
      List<Vertex> subvertexes = r.getSubvertices();
      subvertexes.stream().filter(v -> v instanceof State).forEach(v -> {
        IState st = (IState) ElementCache.getInstance().wrapElement(v);
        result.add(st);
      });
    }
    return result;
  }

  public IVertex[] getSubvertexes(int i) throws InvalidUsingException {
    State s = getState();
    List<Region> regions = s.getRegions();
    // Mirrors getRegionRectangle: index 0 on a state without regions gives an empty array rather
    // than an error, and any index outside 0..size-1 otherwise throws.
    if (i == 0 && regions.isEmpty()) {
      return new IVertex[0];
    } else if (0 <= i && i < regions.size()) {
      Region region = regions.get(i);
      // Only direct vertices of the chosen region are returned, not those nested in its substates.
      List<Vertex> subvertexes = Lists.newArrayList(Iterables.filter(region.getOwnedElements(), Vertex.class));
      return ElementCache.getInstance().wrapElements(subvertexes).toArray(new IVertex[0]);
    }
    throw new InvalidUsingException("illegalParameter", "Parameter is illegal.");
  }

  public void addInternalTransition(String guard, String event, String action) throws InvalidEditingException {
    checkEditable();
    // At least one of guard, event or action must be non-empty; for example guard null, event ""
    // and action "go" passes, while all three null or empty is rejected.
    if (Strings.isNullOrEmpty(guard) && Strings.isNullOrEmpty(event) && Strings.isNullOrEmpty(action)) {
      throw new InvalidEditingException("parameterError", "Parameter should be set correctly.");
    }
    // The BadTransactionException clause must stay before the general Exception clause so that
    // transaction errors keep their own "badTransaction" key instead of being logged as
    // "hasException".
    try {
      State s = getState();
      StateUtil.addInternalTransition(s, guard, event, action);
    } catch (BadTransactionException e) {
      throw new InvalidEditingException("badTransaction", "Transaction should be set.");
    } catch (Exception e) {
      log.error("error has occurred.", e);
      throw new InvalidEditingException("hasException", e.getMessage());
    }
  }

  public void deleteAllInternalTransitions() throws InvalidEditingException {
    checkEditable();
    State s = getState();
    // All internal transitions go into a single delete command built for the state's editing
    // domain; no check is made for an empty list before the command is built and run.
    EList<Transition> internalTransitions = StateUtil.getInternalTransitions(s);

    EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(s);
    Command command = CommandFactory.createDeleteCommand(domain, internalTransitions);

    try {
      ModelEditing.executeCommand(domain, command);
    } catch (BadTransactionException e) {
      throw new InvalidEditingException("badTransaction", "Transaction should be set.");
    } catch (Exception e) {
      log.error("error has occurred.", e);
      throw new InvalidEditingException("hasException", e.getMessage());
    }
  }

  public void setDoActivity(String doActivity) throws InvalidEditingException {
    checkEditable();
    State s = getState();
    EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(s);
    // The current behavior is passed in so createBehaviorCommand can compare bodies; a null
    // command means nothing changes and nothing is executed.
    Command command = createBehaviorCommand(domain, doActivity, UMLPackage.Literals.STATE__DO_ACTIVITY,
        s.getDoActivity());
    if (command != null) {
      try {
        ModelEditing.executeCommand(domain, command);
      } catch (BadTransactionException e) {
        throw new InvalidEditingException("badTransaction", "Transaction should be set.");
      } catch (Exception e) {
        log.error("error has occurred.", e);
        throw new InvalidEditingException("hasException", e.getMessage());
      }
    }
  }

  public void setEntry(String entry) throws InvalidEditingException {
    checkEditable();
    State s = getState();
    EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(s);
    // Same flow as setDoActivity, for the entry behavior.
    Command command = createBehaviorCommand(domain, entry, UMLPackage.Literals.STATE__ENTRY, s.getEntry());
    if (command != null) {
      try {
        ModelEditing.executeCommand(domain, command);
      } catch (BadTransactionException e) {
        throw new InvalidEditingException("badTransaction", "Transaction should be set.");
      } catch (Exception e) {
        log.error("error has occurred.", e);
        throw new InvalidEditingException("hasException", e.getMessage());
      }
    }
  }

  public void setExit(String exit) throws InvalidEditingException {
    checkEditable();
    State s = getState();
    EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(s);
    // Same flow as setDoActivity, for the exit behavior.
    Command command = createBehaviorCommand(domain, exit, UMLPackage.Literals.STATE__EXIT, s.getExit());
    if (command != null) {
      try {
        ModelEditing.executeCommand(domain, command);
      } catch (BadTransactionException e) {
        throw new InvalidEditingException("badTransaction", "Transaction should be set.");
      } catch (Exception e) {
        log.error("error has occurred.", e);
        throw new InvalidEditingException("hasException", e.getMessage());
      }
    }
  }

  @Override
  public IPseudostate[] getConnectionPoints() {
    State s = getState();
    EList<Pseudostate> connectionPoints = s.getConnectionPoints();
    // Connection points are wrapped into a typed IPseudostate array via ElementCache.wrapToArray.
    return ElementCache.getInstance().wrapToArray(connectionPoints, IPseudostate.class);
  }

  // Returns null when the behavior body is already the requested one.
  private Command createBehaviorCommand(EditingDomain domain, String body, EStructuralFeature feature,
      Behavior behavior) {
    // Nothing to do when there is no behavior and no body, or the current body text equals the
    // requested text; a null body never equals an existing body, so it leads to removal.
    if ((behavior == null && body == null)
        || (behavior != null && BehaviorUtil.getBody(behavior).equals(body))) {
      return null;
    }
    Command command = null;
    if (behavior == null) {
      // No behavior yet: a new OpaqueBehavior holding the body is set on the state's feature, e.g.
      // setEntry("init") on a state without entry creates one with bodies ["init"].
      OpaqueBehavior newBehavior = UMLFactory.eINSTANCE.createOpaqueBehavior();
      newBehavior.getBodies().add(body);
      command = SetCommand.create(domain, getState(), feature, newBehavior);
    } else if (body == null) {
      // A null body with an existing behavior removes the behavior from the model.
      command = RemoveCommand.create(domain, behavior);
    } else {
      // Otherwise the existing behavior is kept and its body list is replaced by the single new
      // text, e.g. ["a","b"] becomes ["c"] for body "c".
      command = SetCommand.create(domain, behavior, UMLPackage.Literals.OPAQUE_BEHAVIOR__BODY,
          Collections.singletonList(body));
    }
    return command;
  }

  @Override
  public Vertex getVertex() {
    return getState();
  }

  @Override
  public EModelElement getModelElement() {
    return getState();
  }
}
