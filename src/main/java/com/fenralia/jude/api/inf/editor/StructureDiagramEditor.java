/*
 * Adds structure-diagram operations: placing element presentations, optionally inside a parent,
 * drawing relation and containment links, and grouping generalization or containment links under
 * one shared node with a String alignment. The group getters declare no exception, unlike the
 * group factories.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.geom.Point2D;

public interface StructureDiagramEditor extends BasicDiagramEditor {
    /**
     * The relation is passed as the model element that the link shows.
     */
    ILinkPresentation createLinkPresentation(IElement relation, INodePresentation source, INodePresentation target) throws InvalidEditingException;
    ILinkPresentation createContainmentLinkPresentation(INodePresentation containerDiagramNodePresentation, INodePresentation containedDiagramNodePresentation) throws InvalidEditingException;
    /**
     * Only looks up the group node of a generalization link, so it declares no exception.
     */
    INodePresentation getGeneralizationGroup(ILinkPresentation generalizationPresentation);
    /**
     * A group is created from an array of links of the same kind plus an alignment string.
     */
    INodePresentation createGeneralizationGroup(ILinkPresentation[] generalizationPresentations, String alignment) throws InvalidEditingException;
    INodePresentation getContainmentGroup(ILinkPresentation containmentPresentation);
    INodePresentation createContainmentGroup(ILinkPresentation[] containmentPresentations, String alignment) throws InvalidEditingException;
    INodePresentation createNodePresentation(IElement element, Point2D location) throws InvalidEditingException;
    INodePresentation createNodePresentation(IElement element, INodePresentation parent, Point2D point) throws InvalidEditingException;
}
