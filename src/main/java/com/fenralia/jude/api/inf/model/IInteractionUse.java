/*
 * A use of another interaction, pointing at a sequence diagram and carrying an argument string and
 * gates. Its container is narrowed to a lifeline. Both the argument and the referenced diagram can
 * be set, each able to throw InvalidEditingException.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

public interface IInteractionUse extends INamedElement {
    String getArgument();
    IGate[] getGates();
    ILifeline[] getLifelines();
    ISequenceDiagram getSequenceDiagram();
    ILifeline getContainer();
    ILifeline[] getContainers();
    void setArgment(String argument) throws InvalidEditingException;
    void setSequenceDiagram(ISequenceDiagram sequenceDiagram) throws InvalidEditingException;
}
