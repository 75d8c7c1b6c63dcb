/*
 * Adds fork and join pseudostates, placed inside a parent presentation, and is the common base of
 * the activity, sequence and state machine editors.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.geom.Point2D;

public interface BehaviorDiagramEditor extends BasicDiagramEditor {
    /**
     * Each pseudostate has a sized form and a location-only form, named createFork and createJoin.
     */
    INodePresentation createForkPseudostate(INodePresentation parent, Point2D location, double width, double height) throws InvalidEditingException;
    INodePresentation createFork(INodePresentation parent, Point2D location) throws InvalidEditingException;
    INodePresentation createJoinPseudostate(INodePresentation parent, Point2D location, double width, double height) throws InvalidEditingException;
    INodePresentation createJoin(INodePresentation parent, Point2D location) throws InvalidEditingException;
}
