/*
 * Edits mind maps as a tree of topic presentations under a root created with the diagram. Topics
 * are added or moved under a parent, optionally at an int index and with a String orientation, or
 * placed freely at a point. Topics can also carry an image and a visible boundary. Every method
 * declares InvalidEditingException.
 */
package com.fenralia.jude.api.inf.editor;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.model.IMindMapDiagram;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.presentation.ILinkPresentation;
import com.fenralia.jude.api.inf.presentation.INodePresentation;

import java.awt.Image;
import java.awt.geom.Point2D;

public interface MindmapEditor extends DiagramEditor {
    /**
     * The diagram is created with its root topic's label, so it never starts without a topic.
     */
    IMindMapDiagram createMindmapDiagram(INamedElement parent, String rootTopicLabel) throws InvalidEditingException;
    INodePresentation createTopic(INodePresentation parent, String label) throws InvalidEditingException;
    INodePresentation createTopic(INodePresentation parent, String label, String orientation) throws InvalidEditingException;
    /**
     * createTopic has four overloads: plain, with orientation, with index, and with both.
     */
    INodePresentation createTopic(INodePresentation parent, String label, int index) throws InvalidEditingException;
    INodePresentation createTopic(INodePresentation parent, String label, int index, String orientation) throws InvalidEditingException;
    /**
     * A floating topic takes a position instead of a parent.
     */
    INodePresentation createFloatingTopic(String label, Point2D position) throws InvalidEditingException;
    /**
     * The moveTo overloads mirror createTopic's optional index and orientation.
     */
    void moveTo(INodePresentation topic, INodePresentation newParent) throws InvalidEditingException;
    void moveTo(INodePresentation topic, INodePresentation newParent, String orientation) throws InvalidEditingException;
    void moveTo(INodePresentation topic, INodePresentation newParent, int index) throws InvalidEditingException;
    void moveTo(INodePresentation topic, INodePresentation newParent, int index, String orientation) throws InvalidEditingException;
    /**
     * Removes what lies under the parent while keeping the parent topic.
     */
    void deleteChildren(INodePresentation parent) throws InvalidEditingException;
    ILinkPresentation createMMLinkPresentation(INodePresentation source, INodePresentation target) throws InvalidEditingException;
    /**
     * setImage, deleteImage and setImageSize work on the image attached to one topic.
     */
    void setImage(INodePresentation topic, Image image) throws InvalidEditingException;
    void deleteImage(INodePresentation topic) throws InvalidEditingException;
    void setImageSize(INodePresentation topic, double width, double height) throws InvalidEditingException;
    void setBoundaryVisibility(INodePresentation topic, boolean visible) throws InvalidEditingException;
    /**
     * Turns an existing topic into a floating one, the counterpart of createFloatingTopic.
     */
    void changeToFloatingTopic(INodePresentation topic) throws InvalidEditingException;
}
