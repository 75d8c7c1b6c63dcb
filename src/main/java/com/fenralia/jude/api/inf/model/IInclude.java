/*
 * An include relation between an including use case and the use case it adds.
 */
package com.fenralia.jude.api.inf.model;

public interface IInclude extends INamedElement {
    IUseCase getAddition();
    IUseCase getIncludingCase();
}
