/*
 * Adapts a UML extend relationship to the API, returning both use cases as wrappers from the
 * shared ElementCache.
 */
package app.diagram;

import com.fenralia.jude.api.inf.model.IExtend;
import com.fenralia.jude.api.inf.model.IUseCase;

import org.eclipse.uml2.uml.Extend;

/**
 * Wraps a UML Extend. Like ModelInclude, both ends are wrapped through the shared ElementCache.
 */
public class ExtendElement extends AbstractNamedElement implements IExtend {

    public ExtendElement(Extend extend) {
        super(extend);
    }

    /** The extending use case, which owns the extend. */
    @Override
    public IUseCase getExtension() {
        // The cast assumes the cache wraps use cases as IUseCase.
        return (IUseCase) ElementCache.getInstance().wrapElement(((Extend) modelElement).getExtension());
    }

    @Override
    public IUseCase getExtendedCase() {
        // The use case being extended, wrapped and cast the same way.
        return (IUseCase) ElementCache.getInstance().wrapElement(((Extend) modelElement).getExtendedCase());
    }
}
