/*
 * A pseudostate in a state machine. Its kind, from initial to exit point, is read only through
 * these boolean checks, and there is no setter for it here.
 */
package com.fenralia.jude.api.inf.model;

public interface IPseudostate extends IVertex {
    boolean isInitialPseudostate();
    boolean isShallowHistoryPseudostate();
    boolean isDeepHistoryPseudostate();
    boolean isJunctionPseudostate();
    boolean isChoicePseudostate();
    boolean isForkPseudostate();
    boolean isJoinPseudostate();
    boolean isStubState();
    boolean isEntryPointPseudostate();
    boolean isExitPointPseudostate();
}
