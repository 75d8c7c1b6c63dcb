/*
 * A final state; it adds nothing to IState.
 */
package com.fenralia.jude.api.inf.model;

public interface IFinalState extends IState {
}
