/*
 * Declares the activity diagram operations on top of the inherited behaviour, note and plain
 * drawing ones. One call creates the diagram; the rest place nodes, mostly at a Point2D, and join
 * them with flows and dependencies, each returning the new presentation. Every method declares the
 * checked InvalidEditingException, and createPartition alone also declares InvalidUsingException.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.IActivityDiagram;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.geom.Point2D;

public interface ActivityDiagramEditor extends BehaviorDiagramEditor {
    IActivityDiagram createActivityDiagram(INamedElement owner, String name) throws InvalidEditingException;
    /**
     * Takes two presentations and an orientation flag besides the name, and is the only method in
     * this interface that also declares InvalidUsingException.
     */
    INodePresentation createPartition(INodePresentation parent, INodePresentation presentation, String name, boolean isHorizontal) throws InvalidEditingException, InvalidUsingException;
    INodePresentation createInitialNode(String name, Point2D point) throws InvalidEditingException;
    INodePresentation createFinalNode(String name, Point2D point) throws InvalidEditingException;
    INodePresentation createAction(String name, Point2D point) throws InvalidEditingException;
    INodePresentation createFlowFinalNode(String name, Point2D point) throws InvalidEditingException;
    INodePresentation createSendSignalAction(String name, Point2D point) throws InvalidEditingException;
    INodePresentation createAcceptEventAction(String name, Point2D point) throws InvalidEditingException;
    INodePresentation createAcceptTimeEventAction(String name, Point2D point) throws InvalidEditingException;
    /**
     * Takes the called behaviour as an IActivityDiagram, whereas IAction.setCallingActivity takes
     * an IActivity.
     */
    INodePresentation createCallBehaviorAction(String name, IActivityDiagram activity, Point2D point) throws InvalidEditingException;
    /**
     * Unlike the other node factories, a pin gets a parent presentation, an isInput flag and a
     * base IClass along with its point.
     */
    INodePresentation createPin(String name, IClass base, boolean isInput, INodePresentation parent, Point2D point) throws InvalidEditingException;
    /**
     * Needs no name or location, only the two presentations it joins.
     */
    ILinkPresentation createFlow(INodePresentation source, INodePresentation target) throws InvalidEditingException;
    INodePresentation createObjectNode(String name, IClass base, Point2D point) throws InvalidEditingException;
    INodePresentation createActivityParameterNode(String name, IClass type, Point2D point) throws InvalidEditingException;
    INodePresentation createProcess(String name, Point2D point) throws InvalidEditingException;
    /**
     * The decision, merge, fork and join factories take a source presentation and a point instead
     * of a name.
     */
    INodePresentation createDecisionMergeNode(INodePresentation source, Point2D point) throws InvalidEditingException;
    INodePresentation createDecisionNode(INodePresentation source, Point2D point) throws InvalidEditingException;
    INodePresentation createMergeNode(INodePresentation source, Point2D point) throws InvalidEditingException;
    /**
     * Fork and join each come in two overloads: one with explicit width and height, and a shorter
     * one that leaves the size to the implementation.
     */
    INodePresentation createForkNode(INodePresentation source, Point2D point, double width, double height) throws InvalidEditingException;
    INodePresentation createForkNode(INodePresentation source, Point2D point) throws InvalidEditingException;
    INodePresentation createJoinNode(INodePresentation source, Point2D point, double width, double height) throws InvalidEditingException;
    INodePresentation createJoinNode(INodePresentation source, Point2D point) throws InvalidEditingException;
    INodePresentation createConnector(String name, Point2D position) throws InvalidEditingException;
    /**
     * Unlike createFlow, a dependency also carries a name.
     */
    ILinkPresentation createDependency(String name, INodePresentation source, INodePresentation target) throws InvalidEditingException;
}
