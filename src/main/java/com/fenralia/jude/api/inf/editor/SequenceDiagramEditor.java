/*
 * Builds sequence diagrams: lifelines placed by x, fragments and interaction uses placed by point
 * and size, state invariants and terminations on a lifeline, and messages placed by y between two
 * lifelines or other nodes. Return messages answer an existing message link, and lost and found
 * messages have one open end given as a point. Every method declares InvalidEditingException.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.ISequenceDiagram;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.geom.Point2D;

public interface SequenceDiagramEditor extends BehaviorDiagramEditor {
    ISequenceDiagram createSequenceDiagram(INamedElement owner, String name) throws InvalidEditingException;
    /**
     * A lifeline needs only a name and an x position.
     */
    INodePresentation createLifeline(String name, double positionX) throws InvalidEditingException;
    INodePresentation createCombinedFragment(String name, String interactionOperator, Point2D location, double width, double height) throws InvalidEditingException;
    /**
     * An interaction use takes a stereotype string and the ISequenceDiagram it refers to.
     */
    INodePresentation createInteractionUse(String name, String stereotype, ISequenceDiagram referredDiagram, Point2D location, double width, double height) throws InvalidEditingException;
    /**
     * A state invariant is placed on a lifeline at a y position.
     */
    INodePresentation createStateInvariant(INodePresentation lifeline, String name, double positionY) throws InvalidEditingException;
    INodePresentation createTermination(INodePresentation lifeline) throws InvalidEditingException;
    /**
     * Plain, create and destroy messages share one signature: a label, two nodes and a y position.
     */
    ILinkPresentation createMessage(String label, INodePresentation source, INodePresentation target, double positionY) throws InvalidEditingException;
    ILinkPresentation createCreateMessage(String label, INodePresentation source, INodePresentation target, double positionY) throws InvalidEditingException;
    ILinkPresentation createDestroyMessage(String label, INodePresentation source, INodePresentation target, double positionY) throws InvalidEditingException;
    /**
     * Built from the message link it answers, so it takes no nodes or position.
     */
    ILinkPresentation createReturnMessage(String label, ILinkPresentation reply) throws InvalidEditingException;
    /**
     * Argument order follows direction: a lost message goes from a node to a point, and a found
     * message from a point to a node.
     */
    ILinkPresentation createLostMessage(String label, INodePresentation node, Point2D point) throws InvalidEditingException;
    ILinkPresentation createFoundMessage(String label, Point2D point, INodePresentation node) throws InvalidEditingException;
}
