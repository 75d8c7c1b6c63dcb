/*
 * A test over named elements: isTarget says whether an element matches.
 */
package com.fenralia.jude.api.inf.project;

import com.fenralia.jude.api.inf.model.INamedElement;

public interface ModelFinder {
    boolean isTarget(INamedElement element);
}
