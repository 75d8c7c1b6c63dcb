/*
 * Exposes a UML Include as IInclude, wrapping its addition and its including use case through the
 * shared ElementCache.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IInclude;
import com.fenralia.jude.api.inf.model.IUseCase;

import org.eclipse.uml2.uml.Include;

public class ModelInclude extends AbstractNamedElement implements IInclude {

	Include include = null;
	public ModelInclude(Include element) {
		super(element);
		this.include = element;
	}

	@Override
	public IUseCase getAddition() {
		// Both getters cast the cached wrapper to IUseCase.
		return (IUseCase) ElementCache.getInstance().wrapElement(include.getAddition());
	}

	@Override
	public IUseCase getIncludingCase() {
		return (IUseCase) ElementCache.getInstance().wrapElement(include.getIncludingCase());
	}

}
