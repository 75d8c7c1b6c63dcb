/*
 * Describes a combined fragment of an interaction: one operator and a list of operands. The
 * operator is read through the boolean checks but set as a single string. Operands are added with
 * a name and a guard and removed by reference, and all three edits can throw
 * InvalidEditingException.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface ICombinedFragment extends INamedElement {
    IInteractionOperand[] getInteractionOperands();
    boolean isAlt();
    boolean isAssert();
    boolean isBreak();
    boolean isConsider();
    boolean isCritical();
    boolean isIgnore();
    boolean isLoop();
    boolean isNeg();
    boolean isOpt();
    boolean isPar();
    boolean isSeq();
    boolean isStrict();
    void setInteractionOperator(String interactionOperator) throws InvalidEditingException;
    IInteractionOperand addInteractionOperand(String name, String guard) throws InvalidEditingException;
    void removeInteractionOperand(IInteractionOperand operand) throws InvalidEditingException;
}
