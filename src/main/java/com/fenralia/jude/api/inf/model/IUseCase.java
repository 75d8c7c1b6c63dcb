/*
 * A use case, a class with extension points plus its includes and extends, read in both the
 * forward and the inverse direction.
 */
package com.fenralia.jude.api.inf.model;

public interface IUseCase extends IClass {
    IExtentionPoint[] getExtensionPoints();
    IInclude[] getIncludes();
    IInclude[] getAdditionInvs();
    IExtend[] getExtends();
    IExtend[] getExtendedCaseInvs();
}
