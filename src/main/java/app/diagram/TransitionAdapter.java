/*
 * Adapts a UML Transition to ITransition: getters read the guard specification, the first effect
 * body and the first trigger name, returning an empty string when a piece is absent, and setters
 * pass the text to TransitionUtil after checkEditable. Source and target vertices are wrapped
 * through ElementCache.
 */
package app.diagram;

import com.fenralia.jude.api.inf.exception.BadTransactionException;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.ITransition;
import com.fenralia.jude.api.inf.model.IVertex;

import java.util.Objects;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.OpaqueBehavior;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Trigger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionAdapter extends AbstractNamedElement implements ITransition {

  @Deprecated
  private Transition transition;

  private static final Logger log = LoggerFactory.getLogger(TransitionAdapter.class);

  public TransitionAdapter(Transition transition) {
    super(transition);
    this.transition = transition;
  }

  public Transition getTransition() {
    // Reads through super.getModelElement since getModelElement is overridden below to return this
    // method's result.
    return (Transition) super.getModelElement();
  }

  @Override
  public IVertex getSource() {
    return (IVertex) ElementCache.getInstance().wrapElement(getTransition().getSource());
  }

  @Override
  public IVertex getTarget() {
    return (IVertex) ElementCache.getInstance().wrapElement(getTransition().getTarget());
  }

  public String getGuard() {
    Transition t = getTransition();
    Constraint guard = t.getGuard();
    // A guard constraint without a specification counts the same as no guard and yields an empty
    // string.
    if (guard == null || guard.getSpecification() == null) {
      return "";
    }
    return guard.getSpecification().stringValue();
  }

  public String getAction() {
    Transition t = getTransition();
    Behavior action = t.getEffect();
    // Only an OpaqueBehavior effect is read and only its first body; any other behavior type, a
    // missing effect or an empty body list gives an empty string.
    if (action instanceof OpaqueBehavior) {
      EList<String> bodies = ((OpaqueBehavior) action).getBodies();
      if (!bodies.isEmpty()) {
        return bodies.get(0);
      }
    }
    return "";
  }

  public String getEvent() {
    EList<Trigger> triggers = getTransition().getTriggers();
    if ((triggers != null) && (!triggers.isEmpty())) {
      // Only the first trigger is used, and a trigger without a name gives an empty string.
      return Objects.toString(triggers.get(0).getName(), "");
    }
    return "";
  }

  @Override
  public String getName() {
    // The name is the transition's label from TransitionUtil with surrounding whitespace trimmed,
    // not the stored UML name.
    return TransitionUtil.getLabel(getTransition()).trim();
  }

  public void setAction(String action) throws InvalidEditingException {
    checkEditable();
    // Each setter maps BadTransactionException to the "badTransaction" key and logs any other
    // exception before rethrowing it with key "hasException" and its message.
    try {
      Transition t = getTransition();
      TransitionUtil.setAction(t, action);
    } catch (BadTransactionException e) {
      throw new InvalidEditingException("badTransaction", "Transaction should be set.");
    } catch (Exception e) {
      log.error("error has occurred.", e);
      throw new InvalidEditingException("hasException", e.getMessage());
    }
  }

  public void setEvent(String event) throws InvalidEditingException {
    checkEditable();
    try {
      Transition t = getTransition();
      TransitionUtil.setEvent(t, event);
    } catch (BadTransactionException e) {
      throw new InvalidEditingException("badTransaction", "Transaction should be set.");
    } catch (Exception e) {
      log.error("error has occurred.", e);
      throw new InvalidEditingException("hasException", e.getMessage());
    }
  }

  public void setGuard(String guard) throws InvalidEditingException {
    checkEditable();
    try {
      Transition t = getTransition();
      TransitionUtil.setGuard(t, guard);
    } catch (BadTransactionException e) {
      throw new InvalidEditingException("badTransaction", "Transaction should be set.");
    } catch (Exception e) {
      log.error("error has occurred.", e);
      throw new InvalidEditingException("hasException", e.getMessage());
    }
  }

  @Override
  public EModelElement getModelElement() {
    return getTransition();
  }
}
