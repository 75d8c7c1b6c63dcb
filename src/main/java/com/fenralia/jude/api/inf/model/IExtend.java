/*
 * An extend relation between two use cases: the extension and the case it extends.
 */
package com.fenralia.jude.api.inf.model;

public interface IExtend extends INamedElement {
    IUseCase getExtension();
    IUseCase getExtendedCase();
}
