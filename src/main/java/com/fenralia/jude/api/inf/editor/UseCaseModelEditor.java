/*
 * Creates use case model elements: actors and use cases in a package, extension points on a use
 * case, and named extend and include relations between two use cases. Each method declares
 * InvalidEditingException.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IExtend;
import com.fenralia.jude.api.inf.model.IExtentionPoint;
import com.fenralia.jude.api.inf.model.IInclude;
import com.fenralia.jude.api.inf.model.IPackage;
import com.fenralia.jude.api.inf.model.IUseCase;

public interface UseCaseModelEditor {
    /**
     * An actor comes back typed as IClass, not as its own interface.
     */
    IClass createActor(IPackage ipackage, String name) throws InvalidEditingException;
    IUseCase createUseCase(IPackage ipackage, String name) throws InvalidEditingException;
    IExtentionPoint createExtensionPoint(IUseCase e, String name) throws InvalidEditingException;
    /**
     * Extend and include share one signature: source, target and a name.
     */
    IExtend createExtend(IUseCase source, IUseCase target, String name) throws InvalidEditingException;
    IInclude createInclude(IUseCase source, IUseCase target, String name) throws InvalidEditingException;
}
