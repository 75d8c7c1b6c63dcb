/*
 * Presents a UML StateInvariant as an IStateInvariant whose containers are the lifelines it
 * covers, wrapped through ElementCache.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.ILifeline;
import com.fenralia.jude.api.inf.model.IStateInvariant;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.StateInvariant;

public class StateInvariantAdapter extends AbstractNamedElement implements IStateInvariant {

  public StateInvariantAdapter(StateInvariant element) {
    super(element);
  }

  @Override
  public ILifeline getContainer() {
    // Takes the first covered lifeline; with no covered lifelines the array index throws
    // ArrayIndexOutOfBoundsException.
    return getLifelines()[0];
  }

  @Override
  public ILifeline[] getContainers() {
    return getLifelines();
  }

  private ILifeline[] getLifelines() {
    StateInvariant invariant = (StateInvariant) modelElement;
    EList<Lifeline> lifelines = invariant.getCovereds();
    return ElementCache.getInstance().wrapElements(lifelines).toArray(new ILifeline[0]);
  }

}
