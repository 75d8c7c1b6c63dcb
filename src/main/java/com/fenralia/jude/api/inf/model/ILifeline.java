/*
 * A lifeline in an interaction, based on a class that can be set. Its fragments are read either
 * all at once or only those inside one given interaction operand. It also reports whether it is
 * destroyed and lists its lifeline links.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface ILifeline extends INamedElement {
    IClass getBase();
    INamedElement[] getFragments();
    INamedElement[] getFragments(IInteractionOperand parent);
    boolean isDestroyed();
    ILifelineLink[] getLifelineLinks();
    void setBase(IClass base) throws InvalidEditingException;
}
