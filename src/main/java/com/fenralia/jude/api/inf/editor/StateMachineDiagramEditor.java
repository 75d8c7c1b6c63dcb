/*
 * Builds state machine diagrams: states and pseudostates placed inside a container presentation at
 * a location, regions added to or removed from a container, transitions between two nodes, and
 * re-parenting of states. Every method declares InvalidEditingException.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.IStateMachineDiagram;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.geom.Point2D;

public interface StateMachineDiagramEditor extends BehaviorDiagramEditor {
    /**
     * Named createStatemachineDiagram, with a lowercase m, unlike the interface name.
     */
    IStateMachineDiagram createStatemachineDiagram(INamedElement namespace, String name) throws InvalidEditingException;
    INodePresentation createState(String name, INodePresentation container, Point2D location) throws InvalidEditingException;
    /**
     * A region is added by orientation and removed by its int index within the container.
     */
    void addRegion(INodePresentation container, boolean isHorizontal) throws InvalidEditingException;
    void deleteRegion(INodePresentation container, int index) throws InvalidEditingException;
    /**
     * Each pseudostate factory takes the same container and location pair.
     */
    INodePresentation createInitialPseudostate(INodePresentation container, Point2D location) throws InvalidEditingException;
    INodePresentation createChoicePseudostate(INodePresentation container, Point2D location) throws InvalidEditingException;
    INodePresentation createJunctionPseudostate(INodePresentation container, Point2D location) throws InvalidEditingException;
    INodePresentation createShallowHistoryPseudostate(INodePresentation container, Point2D location) throws InvalidEditingException;
    INodePresentation createDeepHistoryPseudostate(INodePresentation container, Point2D location) throws InvalidEditingException;
    INodePresentation createFinalState(INodePresentation container, Point2D location) throws InvalidEditingException;
    /**
     * A submachine state refers to another IStateMachineDiagram.
     */
    INodePresentation createSubmachineState(INodePresentation container, IStateMachineDiagram stateDiagram, Point2D location) throws InvalidEditingException;
    ILinkPresentation createTransition(INodePresentation source, INodePresentation target) throws InvalidEditingException;
    /**
     * Moves a state under another presentation rather than creating anything.
     */
    void changeParentOfState(INodePresentation child, INodePresentation newParent) throws InvalidEditingException;
}
