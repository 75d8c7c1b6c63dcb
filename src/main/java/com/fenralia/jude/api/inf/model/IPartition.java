/*
 * An activity partition in a tree of partitions. It knows the neighbours before and after it,
 * whether it is horizontal and the nodes it holds. Only the element it represents can be set.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IPartition extends INamedElement {
    IPartition getSuperPartition();
    IPartition[] getSubPartitions();
    IActivityNode[] getActivityNodes();
    boolean isHorizontal();
    IPartition getPreviousPartition();
    IPartition getNextPartition();
    IElement getRepresent();
    void setRepresent(IElement element) throws InvalidEditingException;
}
